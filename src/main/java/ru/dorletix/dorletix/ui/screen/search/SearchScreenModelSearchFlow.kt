/*
 * Maps a flow of screen states to their Search values by collecting upstream through
 * SearchScreenModelStateCollector. Every state is forwarded, so an unchanged Search is emitted
 * again.
 */
package ru.dorletix.dorletix.ui.screen.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.dorletix.dorletix.ui.screen.search.SearchScreenModel.Search
import ru.dorletix.dorletix.ui.screen.search.SearchScreenModel.State

class SearchScreenModelSearchFlow(private val upstream: Flow<State>) : Flow<Search> {

    override suspend fun collect(collector: FlowCollector<Search>) {
        upstream.collect(SearchScreenModelStateCollector(collector))
    }
}
