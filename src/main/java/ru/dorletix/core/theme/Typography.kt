/*
 * Derives a semi-bold header style from the given typography's bodyMedium. Its color always comes
 * from the current MaterialTheme's onSurfaceVariant.
 */
package ru.dorletix.core.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

@Composable fun getHeader(typography: Typography): TextStyle = typography.bodyMedium
    .copy(
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontWeight = FontWeight.SemiBold,
    )
