/*
 * Composable that shows the fixed Russian text meaning "No description." with default styling.
 */
package ru.dorletix.presentation.screen.book.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun NoDescriptionText() {
    Text(
        text = "Нет описания.",
    )
}
