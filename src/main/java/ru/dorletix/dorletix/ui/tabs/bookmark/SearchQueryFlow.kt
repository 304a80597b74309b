/*
 * Exposes the search query of each upstream state as a String flow, subscribing upstream anew on
 * each collect.
 */
package ru.dorletix.dorletix.ui.tabs.bookmark

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchQueryFlow(private val upstream: Flow<BookmarkScreenModel.State>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(SearchQueryCollector(collector))
    }
}
