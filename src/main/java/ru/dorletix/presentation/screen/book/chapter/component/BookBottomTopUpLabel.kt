/*
 * Draws a fixed Russian top-up label in unpadded 16 sp white text; the RowScope receiver fits it
 * to row slots such as a button's content.
 */
package ru.dorletix.presentation.screen.book.chapter.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal val BookBottomTopUpLabel: @Composable RowScope.() -> Unit =
    {
        Text(
            text = "Пополнить счет",
            fontSize = 16.sp,
            color = Color.White,
        )
    }
