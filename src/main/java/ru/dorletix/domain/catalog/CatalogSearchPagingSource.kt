/*
 * Pages free-text catalog search results with filters for the Paging library, adding bookmark
 * flags to books and one leading advertisement per page. It calls searchTextFilter by named
 * arguments and omits the category, so that parameter keeps its default. Each load makes two
 * network calls and then reads bookmarks from the local DAO on Dispatchers.IO. Every path through
 * load reports false to isRefresh before returning.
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

class CatalogSearchPagingSource(
    private val repository: CatalogRepository,
    private val text: String,
    private val filters: FilterRepository.FilterListNew,
    private val isRefresh: (Boolean) -> Unit,
) : PagingSource<Int, CatalogAdsSearch>() {

    /**
     * The refresh key is the previous key of the page nearest the anchor, falling back to its next
     * key when that page is the first.
     */
    override fun getRefreshKey(state: PagingState<Int, CatalogAdsSearch>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey ?: anchorPage?.nextKey
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CatalogAdsSearch> {
        // Paging passes no key on the initial load, which maps to page 1. loadSize becomes the
        // server-side limit.
        val page = params.key ?: 1
        val limit = params.loadSize

        return try {
            val response =
                repository.catalogNetworkDataSource.searchTextFilter(
                    text = text,
                    limit = limit,
                    page = page,
                    filters = filters
                )
            val catalogData = response.data
            // The ad fetch happens regardless of the search outcome, since it comes before the
            // status check.
            val ads = repository.browseNetworkDataSource.getAdsCatalog()
            when {
                response.status == Result.Status.SUCCESS && catalogData != null -> {
                    isRefresh(false)

                    return when {
                        // Throwing here lands in the catch below, so a search with no matches
                        // reaches Paging as LoadResult.Error with NoResultsException.
                        catalogData.results.isEmpty() -> throw NoResultsException()
                        else -> {
                            // The bookmark list is read once per page and searched linearly for
                            // each book's id. A hit copies the book with bookmark 1 and the stored
                            // type.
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
                                // Only the first ad is used. At index 0 it precedes the books and
                                // adds one item to the page size.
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
                    // Failed status or missing data is wrapped in an IOException with the server
                    // message.
                    LoadResult.Error(IOException(response.message))
                }
            }
        } catch (e: Exception) {
            isRefresh(false)
            LoadResult.Error(e)
        }
    }
}
