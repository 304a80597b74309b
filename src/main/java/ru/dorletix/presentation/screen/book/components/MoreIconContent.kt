package ru.dorletix.presentation.screen.book.components

import W4.b_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
internal fun MoreIconContent() {
    // Icon tints with the ambient content colour; the description is fixed English text.
    Icon(
        imageVector = b_2.v(),
        contentDescription = "More",
    )
}
