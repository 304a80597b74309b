/*
 * Renders the given string as a Text using the current theme's labelMedium typography.
 */
package ru.dorletix.presentation.screen.book.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun TagsChipText(text: String) = Text(text, style = MaterialTheme.typography.labelMedium)
