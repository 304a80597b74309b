/*
 * Maps each model state emitted upstream into a new Flow of paged last-reader data. Nothing runs
 * until collect is called, and each collect subscribes upstream through its own
 * PagingFlowCollector.
 */
package ru.dorletix.dorletix.ui.tabs.bookmark

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import androidx.paging.PagingData

import ru.dorletix.data.db.list.LastReaderEntity

class PagingFlow(
    private val upstream: Flow<BookmarkScreenModel.State>,
    private val model: BookmarkScreenModel
) :
    Flow<Flow<PagingData<LastReaderEntity>>> {

    override suspend fun collect(collector: FlowCollector<Flow<PagingData<LastReaderEntity>>>) {
        upstream.collect(PagingFlowCollector(collector, model))
    }
}
