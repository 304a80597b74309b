/*
 * Composable for a column that shows a fixed white "-50%" label at 12 sp.
 */
package ru.dorletix.presentation.screen.book.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color

@Composable
internal fun ColumnScope.DiscountLabelContent() {
    // The padding is added around the text, so the label is 12 dp wider and 4 dp taller than the
    // text alone.
    Text(
        text = "-50%",
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        color = Color.White,
        fontSize = 12.sp,
    )
}
