/*
 * Declares CollectionContent, a composable with no parameters and an empty body.
 */
package ru.dorletix.presentation.screen.book.collection

import androidx.compose.runtime.Composable

@Composable
fun CollectionContent() {
}
