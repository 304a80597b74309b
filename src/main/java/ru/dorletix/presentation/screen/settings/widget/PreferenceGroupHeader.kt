/*
 * Draws a group heading as a single Text. It is inset by prefsHorizontalPadding on both sides, the
 * same padding the rows' titles use, with 16dp above and 8dp below.
 */
package ru.dorletix.presentation.screen.settings.widget

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The heading of a group of preference rows, in the primary colour.
 */
@Composable
fun PreferenceGroupHeader(title: String) {
    Text(
        text = title,
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.bodyMedium,
        modifier = Modifier.padding(
            start = prefsHorizontalPadding,
            end = prefsHorizontalPadding,
            top = 16.dp,
            bottom = 8.dp,
        ),
    )
}
