package ru.dorletix.presentation.screen.book.components

import W4.b_2
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import u0.u_2

@Composable
internal fun InfoIconContent() {
    // Image does not tint by itself, so the colour filter applies u_2.c explicitly.
    Image(
        imageVector = b_2.u(),
        contentDescription = "Info book name",
        colorFilter = ColorFilter.tint(u_2.c),
    )
}
