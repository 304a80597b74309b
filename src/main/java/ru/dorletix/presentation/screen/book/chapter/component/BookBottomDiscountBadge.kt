/*
 * Draws a fixed "-50%" label in 12 sp white text, padded 6 dp on each side and 2 dp above and
 * below, as a lambda value that callers place inside a column.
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

internal val BookBottomDiscountBadge: @Composable ColumnScope.() -> Unit =
    {
        Text(
            text = "-50%",
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            fontSize = 12.sp,
            color = Color.White,
        )
    }
