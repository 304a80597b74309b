/*
 * Maps each State emitted by the source flow to its searchFilter and re-emits it, one for one and
 * in the same order.
 */
package ru.dorletix.dorletix.ui.tabs.cataloge

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchFilterFlow(
    private val source: Flow<CatalogScreenModel.State>,
): Flow<CatalogScreenModel.SearchFilter> {
    override suspend fun collect(collector: FlowCollector<CatalogScreenModel.SearchFilter>) {
        // Equal filters from successive states are emitted again, since nothing here skips
        // duplicates.
        source.collect {
            collector.emit(it.searchFilter)
        }
    }
}
