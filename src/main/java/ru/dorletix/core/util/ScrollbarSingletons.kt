/*
 * Holds two shared lazy-list item lambdas. Each renders a Text label from the item index, counting
 * from one.
 */
package ru.dorletix.core.util

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ScrollbarSingletons {
    /**
     * Shows only the number, so index 0 reads "1", with 8dp horizontal and 16dp vertical padding.
     */
    internal val lambda2: @Composable LazyItemScope.(Int) -> Unit = { index ->
        Text(
            text = "${index + 1}",
            modifier = Modifier.padding(
                horizontal = 8.dp,
                vertical = 16.dp
            )
        )
    }
    /**
     * Fills the row width and is labelled "Item 1" for index 0, with 16dp padding on every side.
     */
    internal val lambda1: @Composable LazyItemScope.(Int) -> Unit = { index ->
        Text(
            text = "Item ${index + 1}",
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        )
    }
}
