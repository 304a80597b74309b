package ru.dorletix.dorletix.ui.tabs.cataloge

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.dorletix.domain.catalog.CatalogAdsSearch
import ru.dorletix.domain.catalog.CatalogRepository

/**
 * Builds a fresh Pager for every search filter it receives and emits that pager's flow, giving one
 * paging stream per filter.
 */
class PagingFlow(
    private val source: Flow<CatalogScreenModel.SearchFilter>,
    private val model: CatalogScreenModel,
    private val catalogRepository: CatalogRepository,
) : Flow<Flow<PagingData<CatalogAdsSearch>>> {
    override suspend fun collect(collector: FlowCollector<Flow<PagingData<CatalogAdsSearch>>>) {
        source.collect { searchFilter ->
            val loadSize = model.loadSize()
            // Every load, the first too, fetches model.loadSize() items, as the server counts pages
            // by that size; the next page is requested once the user is within one page of the end.
            val pager = Pager(
                PagingConfig(
                    pageSize = loadSize,
                    prefetchDistance = loadSize,
                    initialLoadSize = loadSize,
                )
            ) {
                catalogRepository.pagingSource(searchFilter.searchQuery.toString(), "", { model.isRefresh(it) }, searchFilter.filters)
            }

            // cachedIn keeps the loaded pages in the screen model scope, so they persist while
            // that scope lives.
            collector.emit(pager.flow.cachedIn(model.screenModelScope))
        }
    }
}
