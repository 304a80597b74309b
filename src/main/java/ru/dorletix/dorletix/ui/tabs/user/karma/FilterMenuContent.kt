/*
 * Emits the karma filter dropdown's three items (all, likes, dislikes) in that order into the
 * caller's menu column, separated by dividers. Each item's click handler receives the filter
 * callback and the shared expanded state.
 */
package ru.dorletix.dorletix.ui.tabs.user.karma

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/**
 * Items of the karma filter menu: all, likes and dislikes.
 */
internal class FilterMenuContent(
    private val filterUnit: (FilterKarma) -> Unit,
    private val expandedDelegate: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Each menu item picks a filter and closes the menu; the click handlers are remembered per filterUnit
        val allText: @Composable () -> Unit = { Text(getFilterText(FilterKarma.ALL)) }
        // The key is filterUnit alone, so a new expandedDelegate passed with the same filterUnit
        // keeps reusing the handler built with the earlier state object.
        val onAllClick = remember(filterUnit) { ListHistoryAllLambda(filterUnit, expandedDelegate) }
        DropdownMenuItem(allText, onAllClick)
        HorizontalDivider()

        val positiveText: @Composable () -> Unit = { Text(getFilterText(FilterKarma.LIKE)) }
        val onPositiveClick = remember(filterUnit) { ListHistoryLikeLambda(filterUnit, expandedDelegate) }
        DropdownMenuItem(positiveText, onPositiveClick)
        HorizontalDivider()

        val negativeText: @Composable () -> Unit = { Text(getFilterText(FilterKarma.DISLIKE)) }
        val onNegativeClick = remember(filterUnit) { ListHistoryDislikeLambda(filterUnit, expandedDelegate) }
        // The last item gets no divider, so dividers appear only between items.
        DropdownMenuItem(negativeText, onNegativeClick)
    }
}
