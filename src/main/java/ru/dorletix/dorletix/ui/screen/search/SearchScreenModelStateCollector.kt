/*
 * Receives each State and passes on only its search field, emitting it into the wrapped collector
 * without filtering repeats.
 */
package ru.dorletix.dorletix.ui.screen.search

import kotlinx.coroutines.flow.FlowCollector
import ru.dorletix.dorletix.ui.screen.search.SearchScreenModel.Search
import ru.dorletix.dorletix.ui.screen.search.SearchScreenModel.State

class SearchScreenModelStateCollector(private val collector: FlowCollector<Search>) : FlowCollector<State> {

    override suspend fun emit(value: State) {
        collector.emit(value.search)
    }
}
