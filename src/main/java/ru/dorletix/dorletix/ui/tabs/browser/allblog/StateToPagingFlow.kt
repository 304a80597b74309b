/*
 * Turns a stream of screen states into a stream of paging flows, building a separate Pager for
 * each state collected from upstream.
 */
package ru.dorletix.dorletix.ui.tabs.browser.allblog

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.dorletix.data.db.screenmain.BlogEntity

// Maps every emitted state to a new paging flow cached in the screen model scope.
internal class StateToPagingFlow(
    private val upstream: Flow<BlogListScreenModel.State>,
    private val model: BlogListScreenModel,
) : Flow<Flow<PagingData<BlogEntity>>> {

    override suspend fun collect(collector: FlowCollector<Flow<PagingData<BlogEntity>>>) {
        upstream.collect {
            // The page size of 38 equals the full-page threshold that BlogPagingSource uses to
            // decide whether a next page exists.
            val pager = Pager(
                config = PagingConfig(
                    pageSize = 38,
                    enablePlaceholders = false,
                ),
            ) {
                // Pager calls this factory for every new source, so each invalidation reloads with
                // the same state's searchQuery.
                model.getBlogList(
                    isRefresh = model::isRefresh,
                    tupe = it.searchQuery,
                )
            }
            // cachedIn keeps loaded pages for the screen model's lifetime, not the collector's.
            collector.emit(pager.flow.cachedIn(model.screenModelScope))
        }
    }
}
