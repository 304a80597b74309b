/*
 * Composable that draws nothing, for a toolbar slot that must be filled but stays empty.
 */
package ru.dorletix.presentation.screen.book.components

import androidx.compose.runtime.Composable

@Composable
internal fun EmptyToolbarContent() {
    // Nothing
}
