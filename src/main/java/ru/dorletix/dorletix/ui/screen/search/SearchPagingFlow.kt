/*
 * Turns a flow of Search values into a flow of paging flows. Collecting it collects upstream and
 * hands each Search to a new SearchPagingFlowCollector, which emits one cached Pager flow per
 * Search.
 */
package ru.dorletix.dorletix.ui.screen.search

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.dorletix.domain.catalog.CatalogAdsSearch
import ru.dorletix.domain.catalog.CatalogRepository
import ru.dorletix.dorletix.ui.screen.search.SearchScreenModel.Search

class SearchPagingFlow(
    private val upstream: Flow<Search>,
    private val model: SearchScreenModel,
    private val catalogRepository: CatalogRepository
) : Flow<Flow<PagingData<CatalogAdsSearch>>> {

    override suspend fun collect(collector: FlowCollector<Flow<PagingData<CatalogAdsSearch>>>) {
        upstream.collect(SearchPagingFlowCollector(collector, model, catalogRepository))
    }

}
