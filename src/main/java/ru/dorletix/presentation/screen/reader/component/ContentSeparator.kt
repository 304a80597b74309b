/*
 * Draws a thin horizontal divider in the outline colour at 30% opacity, inset 14dp at the sides
 * with 16dp of space above and below.
 */
package ru.dorletix.presentation.screen.reader.component

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The line between the chapter's text and its comments.
 */
@Composable
fun ContentSeparator(modifier: Modifier = Modifier) {
    HorizontalDivider(
        modifier = modifier.padding(horizontal = 14.dp, vertical = 16.dp),
        color = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f),
    )
}
