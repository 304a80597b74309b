/*
 * Draws a one-line label inside a fully rounded Surface. The text colour is derived from the
 * background colour, and small padding keeps the capsule close around the text.
 */
package ru.dorletix.core.components.material

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * A short text, such as a count, in a rounded capsule of [color].
 */
@Composable
fun Pill(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.surfaceContainerHighest,
    fontSize: TextUnit = MaterialTheme.typography.labelMedium.fontSize,
) {
    // contentColorFor gives the matching on-colour for a colour from the colour scheme; for any
    // other colour it falls back to the current LocalContentColor.
    Surface(
        modifier = modifier,
        shape = CircleShape,
        color = color,
        contentColor = contentColorFor(color),
    ) {
        // The small vertical padding keeps the capsule barely taller than a line of labelMedium.
        Box(modifier = Modifier.padding(horizontal = 6.dp, vertical = 1.dp)) {
            Text(text = text, fontSize = fontSize, maxLines = 1)
        }
    }
}
