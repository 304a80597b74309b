package ru.dorletix.dorletix.ui.screen.search

import h2.g1_2
import ru.dorletix.domain.catalog.CatalogRepository
import ru.dorletix.dorletix.ui.screen.search.SearchScreenModel.Search

internal class SearchScreenModelPagingSourceFactory(
    private val search: Search,
    private val catalogRepository: CatalogRepository,
    private val model: SearchScreenModel
) : () -> g1_2 {
    /**
     * Each call builds a new paging source from the same captured search, so every new source uses
     * the same query and filters.
     */
    override fun invoke(): g1_2 =
        catalogRepository.pagingSource(search.query, SearchScreenModelRefreshCallback(model), search.filters)
}
