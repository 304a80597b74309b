/*
 * Rebuilds the screen state from the repository's current filters. It keeps the typed query, so
 * the search, the filter list and the query field agree.
 */
package ru.dorletix.dorletix.ui.screen.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import ru.dorletix.dorletix.ui.screen.search.SearchScreenModel.Search

internal suspend fun CoroutineScope.loadSearchState(
    model: SearchScreenModel
) {
    // MutableStateFlow.update may run this lambda more than once if the state changes
    // concurrently, so filter() can be called again.
    model.mutableState.update { currentState ->
        val query = currentState.search.query
        currentState.copy(
            search = Search(query, model.filterRepository.filter()),
            filters = model.filterRepository.filter(),
            searchQuery = query
        )
    }
}
