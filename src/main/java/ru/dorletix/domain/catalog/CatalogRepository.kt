package ru.dorletix.domain.catalog

import ru.dorletix.data.db.bookmark.BookmarkDao
import ru.dorletix.domain.filter.FilterRepository
import ru.dorletix.domain.mainscreen.BrowseNetworkDataSource
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * What the catalog's paging sources read: the search, the catalog ad and the local bookmarks.
 */
class CatalogRepository(
    val bookmarkDao: BookmarkDao = Injekt.get(),
    val catalogNetworkDataSource: CatalogNetworkDataSource = Injekt.get(),
    val browseNetworkDataSource: BrowseNetworkDataSource = Injekt.get(),
) {
    /**
     * Searches with no category limit. Each call builds a new paging source over this repository,
     * and [isRefresh] is handed to it unchanged.
     */
    fun pagingSource(
        text: String,
        isRefresh: (Boolean) -> Unit,
        filters: FilterRepository.FilterListNew,
    ) = CatalogSearchPagingSource(this, text, filters, isRefresh)

    /**
     * Limited to the category [cat]; an empty or unknown one searches every category.
     */
    fun pagingSource(
        cat: String,
        text: String,
        isRefresh: (Boolean) -> Unit,
        filters: FilterRepository.FilterListNew,
    ) = CatalogCategoryPagingSource(this, cat.toIntOrNull() ?: 0, text, filters, isRefresh)
}
