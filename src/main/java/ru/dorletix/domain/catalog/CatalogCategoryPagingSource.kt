/*
 * Loads one page of category-filtered catalog search results for the Paging library, marks the
 * books the user has bookmarked, and puts one advertisement at the top of the page. load asks the
 * catalog network source for the page and fetches the ad list, then merges the local bookmark list
 * into the books on the IO dispatcher. The isRefresh callback receives false on every outcome.
 * Page keys start at 1 and step by one.
 */
package ru.dorletix.domain.catalog

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.domain.filter.FilterRepository
import ru.dorletix.network.Result
import ru.dorletix.dorletix.ui.tabs.cataloge.NoResultsException

class CatalogCategoryPagingSource(
    private val repository: CatalogRepository,
    private val cat: Int,
    private val text: String,
    private val filters: FilterRepository.FilterListNew,
    private val isRefresh: (Boolean) -> Unit,
) : PagingSource<Int, CatalogAdsSearch>() {

    /**
     * Returns the previous key of the page closest to the anchor, or that page's next key when it
     * has no previous key.
     */
    override fun getRefreshKey(state: PagingState<Int, CatalogAdsSearch>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey ?: anchorPage?.nextKey
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CatalogAdsSearch> {
        // A null key marks the first load, so loading starts at page 1. The size Paging requests
        // is sent as the limit.
        val page = params.key ?: 1
        val limit = params.loadSize

        return try {
            val response =
                repository.catalogNetworkDataSource.searchTextFilter(cat, text, limit, page, filters)
            val catalogData = response.data
            // The ads are requested before the search status is checked, so they are fetched even
            // when the search fails.
            val ads = repository.browseNetworkDataSource.getAdsCatalog()
            when {
                response.status == Result.Status.SUCCESS && catalogData != null -> {
                    isRefresh(false)

                    return when {
                        // The outer catch turns this into a LoadResult.Error, so an empty result
                        // shows as an error state rather than an empty list.
                        catalogData.results.isEmpty() -> throw NoResultsException()
                        else -> {
                            // Books are matched to bookmarks by id. A match yields a copy with
                            // bookmark 1 and the bookmark's type, and other books pass through
                            // unchanged.
                            val players: List<BaseItemList> = withContext(Dispatchers.IO) {
                                val readLaterBooks = repository.bookmarkDao.getBookmarkList()

                                val result = catalogData.results.map { book ->
                                    val readLaterBook =
                                        readLaterBooks.find { it.book.id == book.id }

                                    if (readLaterBook != null) {
                                        book.copy(
                                            bookmark = 1,
                                            bookmarkType = readLaterBook.type
                                        )
                                    } else {
                                        book
                                    }
                                }
                                result
                            }

                            val d = players.map {
                                CatalogAdsSearch(
                                    variable = CatalogVariable.Book,
                                    book = it
                                )
                            }.toMutableList()

                            // Without an ad the page holds only the books.
                            if (ads.status == Result.Status.SUCCESS && ads.data != null &&
                                ads.data.results.isNotEmpty()
                            ) {
                                // Index 0 puts the first ad above the books, so 25 books make a
                                // 26-item page.
                                d.add(
                                    0,
                                    CatalogAdsSearch(
                                        variable = CatalogVariable.Advertisement,
                                        ads = ads.data.results[0]
                                    )
                                )
                            }

                            println(d.size)

                            return LoadResult.Page(
                                data = d,
                                prevKey = when (page) {
                                    1 -> null
                                    else -> page - 1
                                },
                                nextKey = if (
                                    catalogData.results.isNotEmpty() &&
                                    catalogData.results.size >= 25
                                ) page + 1 else null
                            )
                        }
                    }
                }
                else -> {
                    isRefresh(false)
                    // A non-success status or null data becomes an IOException that carries the
                    // response message.
                    LoadResult.Error(IOException(response.message))
                }
            }
        } catch (e: Exception) {
            isRefresh(false)
            LoadResult.Error(e)
        }
    }
}
