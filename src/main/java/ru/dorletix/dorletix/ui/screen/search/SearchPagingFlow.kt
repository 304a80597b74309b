package ru.dorletix.dorletix.ui.screen.search

import h2.Q0_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.dorletix.domain.catalog.CatalogRepository
import ru.dorletix.dorletix.ui.screen.search.SearchScreenModel.Search

class SearchPagingFlow(
    private val upstream: Flow<Search>,
    private val model: SearchScreenModel,
    private val catalogRepository: CatalogRepository
) : Flow<Flow<Q0_2>> {

    /**
     * Every upstream Search becomes its own paging flow. Nothing here cancels the previous flow
     * when a new Search arrives.
     */
    override suspend fun collect(collector: FlowCollector<Flow<Q0_2>>) {
        upstream.collect(SearchPagingFlowCollector(collector, model, catalogRepository))
    }

}
