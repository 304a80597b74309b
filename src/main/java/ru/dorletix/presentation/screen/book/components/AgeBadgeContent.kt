/*
 * Composable placing a fixed "18+" badge in a row, with its text coloured by the current theme's
 * onTertiary colour.
 */
package ru.dorletix.presentation.screen.book.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import ru.dorletix.presentation.components.Badge

@Composable
internal fun RowScope.AgeBadgeContent() {
    val colorScheme = MaterialTheme.colorScheme
    Badge(
        text = "18+",
        contentColor = colorScheme.onTertiary,
    )
}
