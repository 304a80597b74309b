package ru.dorletix.dorletix.ui.screen.search

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.dorletix.domain.catalog.CatalogAdsSearch
import ru.dorletix.domain.catalog.CatalogRepository
import ru.dorletix.dorletix.ui.screen.search.SearchScreenModel.Search

class SearchPagingFlowCollector(
    private val collector: FlowCollector<Flow<PagingData<CatalogAdsSearch>>>,
    private val model: SearchScreenModel,
    private val catalogRepository: CatalogRepository
) : FlowCollector<Search> {

    /**
     * Each Search emits a new inner flow. model.loadSize is read at emission time and used twice;
     * for example, 20 gives pages of 20 (the first too, as the server counts pages by that size)
     * fetched 20 items ahead.
     */
    override suspend fun emit(value: Search) {
        val loadSize = model.loadSize
        val config = PagingConfig(loadSize, loadSize, initialLoadSize = loadSize)
        // cachedIn is given model.screenModelScope, so the emitted flow is tied to that scope and
        // not to the collector's.
        collector.emit(
            Pager(
                config,
                null,
                SearchScreenModelPagingSourceFactory(
                    search = value,
                    catalogRepository = catalogRepository,
                    model = model
                )
            ).flow.cachedIn(
                model.screenModelScope
            )
        )
    }
}
