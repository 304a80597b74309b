/*
 * Composable that shows the fixed Russian label meaning "Share" with the default text style.
 */
package ru.dorletix.presentation.screen.book.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun ShareButtonContent() {
    Text(
        text = "Поделиться",
    )
}
