package ru.dorletix.presentation.screen.book.components

import androidx.compose.foundation.Image
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

@Composable
internal fun InfoIconContent() {
    // Image does not tint by itself, so the colour filter applies grey explicitly.
    Image(
        imageVector = Icons.Filled.Info,
        contentDescription = "Info book name",
        colorFilter = ColorFilter.tint(Color.Gray),
    )
}
