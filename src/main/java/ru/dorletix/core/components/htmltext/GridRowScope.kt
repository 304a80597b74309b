package ru.dorletix.core.components.htmltext

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Collects item lambdas in call order and lays them out in rows of columnCount cells; a
 * columnCount of zero makes Compose divide by zero.
 */
class GridRowScope(private val columnCount: Int) {

    private val contents = mutableListOf<@Composable () -> Unit>()

    // Lays out the collected items row by row; a trailing incomplete row leaves its last cells empty.
    @Composable
    internal fun Compose() {
        // The row count rounds up, so 7 items with 3 columns give 3 rows and the
        // seventh item is shown in the last row.
        val rowsCount = (contents.size + columnCount - 1) / columnCount
        for (h in 0..<rowsCount) {
            Row(modifier = Modifier.fillMaxWidth()) {
                for (w in 0..<columnCount) {
                    // Equal weights give every cell the same width, one columnCount-th of the row.
                    Box(modifier = Modifier.weight(1f)) {
                        if (columnCount * h + w < contents.size) contents[columnCount * h + w]()
                    }
                }
            }
        }
    }

    fun <T> items(
        values: List<T>,
        content: @Composable (T) -> Unit
    ) {
        for (value in values) item { content(value) }
    }

    fun <T> itemsIndexed(
        values: List<T>,
        content: @Composable (index: Int, item: T) -> Unit
    ) {
        for (index in values.indices) item { content(index, values[index]) }
    }

    fun <T> items(
        values: Array<T>,
        content: @Composable (T) -> Unit
    ) {
        for (value in values) item { content(value) }
    }

    fun <T> itemsIndexed(
        values: Array<T>,
        content: @Composable (index: Int, item: T) -> Unit
    ) {
        for (index in values.indices) item { content(index, values[index]) }
    }

    /**
     * Items are only appended, never cleared, so repeated calls keep adding cells.
     */
    fun item(content: @Composable () -> Unit) {
        contents.add(content)
    }
}
