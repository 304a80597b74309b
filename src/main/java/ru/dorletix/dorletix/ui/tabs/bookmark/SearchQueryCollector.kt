/*
 * Extracts the search query from each state and passes it on, turning a null query into an empty
 * string.
 */
package ru.dorletix.dorletix.ui.tabs.bookmark

import kotlinx.coroutines.flow.FlowCollector

class SearchQueryCollector(private val collector: FlowCollector<String>) :
    FlowCollector<BookmarkScreenModel.State> {
    override suspend fun emit(value: BookmarkScreenModel.State) {
        collector.emit(value.searchQuery ?: "")
    }
}
