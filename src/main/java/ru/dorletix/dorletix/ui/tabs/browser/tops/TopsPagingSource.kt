/*
 * Loads pages of tops items from the network for one TopsFilter, keyed by 1-based page number.
 * Each load calls the model's browse data source. A successful response with non-null data becomes
 * a page with neighbouring keys. Exceptions and non-success results become errors. Every exit path
 * calls isRefresh(false).
 */
package ru.dorletix.dorletix.ui.tabs.browser.tops

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import java.io.IOException
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.network.Result

internal class TopsPagingSource(
    private val model: TopsScreenModel,
    private val filter: TopsFilter,
    private val isRefresh: (Boolean) -> Unit
) : PagingSource<Int, BaseItemList>() {
    /**
     * Returns the key of a page next to the anchor rather than the anchor's own page: prevKey,
     * else nextKey. For example, an anchor in page 3 gives 2 and an anchor in page 1 gives 2.
     */
    override fun getRefreshKey(state: PagingState<Int, BaseItemList>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { closestPage ->
                closestPage.prevKey ?: closestPage.nextKey
            }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BaseItemList> {
        // A missing key, as on the first refresh, means page 1.
        val page = params.key ?: 1
        val requestResult = try {
            when (params) {
                // Appends continue from the page key; other loads fetch the key page with a fixed size
                is LoadParams.Append -> {
                    model.browseNetworkDataSource.tops(
                        pageNum = page,
                        size = params.loadSize,
                        filter = filter
                    )
                }
                else -> {
                    // Refresh and prepend fetch the key page (page 1 when there is no key) with a
                    // fixed size of 40.
                    model.browseNetworkDataSource.tops(
                        pageNum = page,
                        size = 40,
                        filter = filter
                    )
                }
            }
        } catch (e: Exception) {
            isRefresh(false)
            return LoadResult.Error(e)
        }

        return try {
            val response = requestResult.data
            if (requestResult.status == Result.Status.SUCCESS && response != null) {
                isRefresh(false)
                // prevKey is null only on page 1. nextKey needs at least 37 results, so a 36-item
                // page 5 ends appending while a 40-item page 5 leads to page 6.
                LoadResult.Page(
                    data = response.results,
                    prevKey = if (page == 1) null else page - 1,
                    nextKey = if (response.results.isNotEmpty() && response.results.size >= 37) page + 1 else null
                )
            } else {
                isRefresh(false)
                // A non-success status or missing data becomes an IOException that carries the
                // result's message.
                LoadResult.Error(IOException(requestResult.message))
            }
        } catch (e: Exception) {
            isRefresh(false)
            LoadResult.Error(e)
        }
    }
}
