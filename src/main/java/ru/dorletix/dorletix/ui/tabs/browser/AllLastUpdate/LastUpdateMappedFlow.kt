/*
 * Turns a flow of screen states into a flow of paged-data flows by routing each state through
 * LastUpdateMappingCollector.
 */
package ru.dorletix.dorletix.ui.tabs.browser.AllLastUpdate

import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastUpdateMappedFlow(
    private val flow: Flow<BrowseAllLastUpdateScreenModel.State>, private val model: BrowseAllLastUpdateScreenModel
) : Flow<Flow<PagingData<BookLastUpdateBrowse>>> {
    override suspend fun collect(collector: FlowCollector<Flow<PagingData<BookLastUpdateBrowse>>>) {
        // Suspends until the state flow completes and handles its states in order.
        flow.collect(LastUpdateMappingCollector(collector, model))
    }
}
