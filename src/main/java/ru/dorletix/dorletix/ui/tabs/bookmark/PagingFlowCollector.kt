/*
 * Builds a new Pager for every state it receives and forwards that pager's flow downstream, so
 * each state change yields a fresh paging stream of last-reader entries.
 */
package ru.dorletix.dorletix.ui.tabs.bookmark

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import cafe.adriel.voyager.core.model.screenModelScope

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.dorletix.data.db.list.LastReaderEntity

class PagingFlowCollector(
    private val collector: FlowCollector<Flow<PagingData<LastReaderEntity>>>,
    private val model: BookmarkScreenModel
) :
    FlowCollector<BookmarkScreenModel.State> {
    /**
     * Page size 15 matches the load size the paging source uses for non-append loads. cachedIn
     * keeps the loaded pages in the model's screen scope so later collectors share them.
     */
    override suspend fun emit(value: BookmarkScreenModel.State) {
        collector.emit(
            Pager(
                PagingConfig(
                    pageSize = 15,
                    enablePlaceholders = false
                ),
                pagingSourceFactory = LastUpdateFactory(model)
            ).flow.cachedIn(model.screenModelScope)
        )
    }
}
