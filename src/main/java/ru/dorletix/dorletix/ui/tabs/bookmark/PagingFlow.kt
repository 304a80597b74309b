package ru.dorletix.dorletix.ui.tabs.bookmark

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import androidx.paging.PagingData

import ru.dorletix.data.db.bookmark.UserBookmarkEntity

class PagingFlow(
    private val upstream: Flow<BookmarkScreenModel.State>,
    private val model: BookmarkScreenModel
) :
    Flow<Flow<PagingData<UserBookmarkEntity>>> {

    /**
     * Emits one new paging flow per upstream state, so collectors should switch to the latest.
     */
    override suspend fun collect(collector: FlowCollector<Flow<PagingData<UserBookmarkEntity>>>) {
        upstream.collect(PagingFlowCollector(collector, model))
    }
}
