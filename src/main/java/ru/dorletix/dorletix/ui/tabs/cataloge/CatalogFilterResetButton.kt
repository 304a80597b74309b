/*
 * Renders the localized reset action label as a Text inside a Row, tinted with the theme's primary
 * color.
 */
package ru.dorletix.dorletix.ui.tabs.cataloge

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.dorletix.R

/**
 * Copies the ambient text style so only the color changes, and font and size still come from the
 * surrounding LocalTextStyle.
 */
@Composable
fun RowScope.catalogFilterResetButtonText() = Text(
    text = stringResource(R.string.action_reset),
    style = LocalTextStyle.current.copy(
        color = MaterialTheme.colorScheme.primary,
    ),
)
