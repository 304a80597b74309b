/*
 * Renders a bullet separator: DotSeparatorText puts a space on each side, DotSeparatorNoSpaceText
 * adds none.
 */
package ru.dorletix.presentation.screen.book.chapter

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text

@Composable
fun DotSeparatorText() {
    Text(text = " • ")
}

@Composable
fun DotSeparatorNoSpaceText() {
    Text(text = "•")
}
