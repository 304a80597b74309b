/*
 * Supplies the Pager with paging sources built from one Search's query and filters, and routes
 * each source's refresh reports to the model.
 */
package ru.dorletix.dorletix.ui.screen.search

import androidx.paging.PagingSource
import ru.dorletix.domain.catalog.CatalogAdsSearch
import ru.dorletix.domain.catalog.CatalogRepository
import ru.dorletix.dorletix.ui.screen.search.SearchScreenModel.Search

internal class SearchScreenModelPagingSourceFactory(
    private val search: Search,
    private val catalogRepository: CatalogRepository,
    private val model: SearchScreenModel
) : () -> PagingSource<Int, CatalogAdsSearch> {
    /**
     * Each call builds a new source and callback, because Paging asks the factory again after
     * every invalidation.
     */
    override fun invoke(): PagingSource<Int, CatalogAdsSearch> =
        catalogRepository.pagingSource(search.query, SearchScreenModelRefreshCallback(model), search.filters)
}
