/*
 * Renders an editable list of catalog filters in an adaptive sheet and writes each user change
 * straight into the filter objects it is given. CatalogFilterDialog lays out a pinned header with
 * reset and apply buttons above one row per top-level filter, and FilterItem picks a control for
 * each filter kind and recurses into groups. Every control mutates its filter's state in place and
 * then calls the shared update callback, which hands the same list back to the caller. Tri-state
 * filters are stored as the integers 0, 1 and 2 and are converted to and from TriStateFilter by
 * the two private helpers.
 */
package ru.dorletix.dorletix.ui.tabs.cataloge

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dorletix.core.components.CheckboxItem
import ru.dorletix.core.components.CollapsibleBox
import ru.dorletix.core.components.LazyColumn
import ru.dorletix.core.components.NumberItem
import ru.dorletix.core.components.TextItem
import ru.dorletix.domain.book.model.TriStateFilter
import ru.dorletix.domain.filter.FilterRepository
import ru.dorletix.domain.filter.FilterRepository.Filter
import ru.dorletix.presentation.components.AdaptiveSheet
import ru.dorletix.presentation.components.SelectItem
import ru.dorletix.presentation.components.TriStateItem
import ru.dorletix.presentation.screen.settings.widget.list.MultiSelectStateListDialog

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CatalogFilterDialog(
    onDismissRequest: () -> Unit,
    filters: FilterRepository.FilterListNew,
    onReset: () -> Unit,
    onFilter: () -> Unit,
    onUpdate: (FilterRepository.FilterListNew) -> Unit,
) {
    // The lambda captures the list that was passed in, so every change reports that same list
    // after its elements have been mutated, not a new list.
    val updateFilters = { onUpdate(filters) }
    AdaptiveSheet(onDismissRequest) {
        LazyColumn {
            // The header stays pinned at the top of the scrolling list, so reset and apply remain
            // reachable.
            stickyHeader {
                Row(
                    Modifier.background(MaterialTheme.colorScheme.background).padding(8.dp),
                ) {
                    // Reset only calls the callback; the sheet stays open.
                    TextButton(onClick = onReset) {
                        Text("Сбросить")
                    }
                    Spacer(Modifier.weight(1f))
                    // Apply runs the filter callback first and only then closes the sheet.
                    TextButton(onClick = {
                        onFilter()
                        onDismissRequest()
                    }) {
                        Text("Применить")
                    }
                }
                HorizontalDivider()
            }
            // There is one row per top-level filter; nested filters are rendered by FilterItem
            // itself.
            items(filters) {
                FilterItem(it, updateFilters)
            }
        }
    }
}

/**
 * Chooses a control by the filter's concrete kind. Each editable branch first assigns the new
 * value to filter.state and then calls onUpdate, so the caller always sees the already changed
 * state. Item and any unmatched kind render nothing.
 */
@Composable
internal fun FilterItem(filter: Filter<*>, onUpdate: () -> Unit) {
    when (filter) {
        is Filter.Checked -> CheckboxItem(
            label = filter.name,
            checked = filter.state
        ) {
            filter.state = !filter.state
            onUpdate()
        }

        is Filter.Group<*> -> {
            CollapsibleBox(filter.name) {
                // Only elements that are themselves filters are shown, each rendered recursively
                // with the same callback; other elements are dropped.
                val items = filter.state.filterIsInstance<Filter<*>>()
                Column {
                    items.forEach { FilterItem(it, onUpdate) }
                }
            }
        }

        is Filter.Selected<*> -> {
            SelectItem(
                filter.name,
                filter.list.toTypedArray(),
                filter.state,
                { if (it is FilterRepository.SelectItem) it.name else it.toString() },
                {
                    filter.state = it
                    onUpdate()
                }
            )
        }

        is Filter.Text -> TextItem(filter.name, filter.state) {
            filter.state = it
            onUpdate()
        }

        is Filter.TriState -> TriStateItem(
            filter.name,
            filter.state.toTriStateFilter(),
        ) {
            // Advances the state by decoding the stored integer, taking the next TriStateFilter
            // and encoding it back. A stored value outside 0..2 throws here, and also when the row
            // is drawn.
            filter.state = filter.state.toTriStateFilter().next().toTriStateInt()
            onUpdate()
        }

        is Filter.Item -> {
        }

        is Filter.GroupTwoEnable<*> -> {
            // The dialog starts from the selected entries and reports every checked one.
            val list = filter.list.filter {
                // Preselects tri-state entries in either enabled state, so entries at both 1 and 2
                // start checked.
                it is Filter.TriState && it.state.toTriStateFilter() != TriStateFilter.DISABLED
            }
            MultiSelectStateListDialog(
                filter.list,
                list,
                "Ввод тега",
                { if (it is Filter.TriState) it.name else it.toString() },
                { newIncluded, _ ->
                    // Every tri-state entry of the new selection is compared by name
                    filter.list.forEach {
                        // For example, an entry at 2 that stays checked comes back as 1, and one
                        // at 1 that is unchecked becomes 0; entries that are not tri-state keep
                        // their state.
                        if (it is Filter.TriState) {
                            val selected = newIncluded.any { included ->
                                included is Filter.TriState && included.name == it.name
                            }
                            // Entries whose name matches an included tri-state are set to 1;
                            // all other tri-state entries are reset to 0.
                            it.state = if (selected) 1 else 0
                        }
                    }
                    // Called once after the whole pass, not once per entry.
                    onUpdate()
                }
            )
        }

        is Filter.GroupEnable<*> -> {
            CollapsibleBox(filter.name) {
                // Uses the same recursive rendering as Group.
                val items = filter.state.filterIsInstance<Filter<*>>()
                Column {
                    items.forEach { FilterItem(it, onUpdate) }
                }
            }
        }

        is Filter.Number -> NumberItem(filter.name, filter.state) {
            filter.state = it
            onUpdate()
        }

        else -> { /*Do nothing*/
        }
    }
}

/**
 * Inverse of toTriStateInt for 0, 1 and 2; any other value throws IllegalStateException.
 */
private fun Int.toTriStateFilter(): TriStateFilter = when (this) {
    0 -> TriStateFilter.DISABLED
    1 -> TriStateFilter.ENABLED_IS
    2 -> TriStateFilter.ENABLED_NOT
    else -> throw IllegalStateException("Unknown TriState state: $this")
}

/**
 * This is the encoding written back into Filter.TriState.state.
 */
private fun TriStateFilter.toTriStateInt(): Int = when (this) {
    TriStateFilter.DISABLED -> 0
    TriStateFilter.ENABLED_IS -> 1
    TriStateFilter.ENABLED_NOT -> 2
}
