/*
 * Draws a fixed Russian sale line in 12 sp white text with 6 dp horizontal and 2 dp vertical
 * padding, typed as ColumnScope content so it fits column slots.
 */
package ru.dorletix.presentation.screen.book.chapter.component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal val BookBottomSaleBadge: @Composable ColumnScope.() -> Unit =
    {
        Text(
            text = "Распродажа! Скидка 50%",
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            fontSize = 12.sp,
            color = Color.White,
        )
    }
