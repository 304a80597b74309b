/*
 * Draws a fixed Russian subscriptions label ending in ">" as padded white text placed inside a
 * column.
 */
package ru.dorletix.presentation.screen.book.chapter.component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Both fontSize and style are set, and explicit Text arguments override the style's values, so 12
 * sp and white win over labelSmall; the style supplies only its other attributes, such as weight,
 * line height and letter spacing.
 */
internal val BookBottomSubscriptionsLabel: @Composable ColumnScope.() -> Unit =
    {
        Text(
            text = "абонементы >",
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            fontSize = 12.sp,
            color = Color.White,
            style = MaterialTheme.typography.labelSmall,
        )
    }
