/*
 * Supplies the Paging library with BookLastUpdateBrowse pages from the screen model's network
 * source, keyed by page numbers from 1. Failed statuses and exceptions become error results, and
 * every outcome passes false to isRefresh.
 */
package ru.dorletix.dorletix.ui.tabs.browser.AllLastUpdate

import androidx.paging.PagingSource
import androidx.paging.PagingState

import java.io.IOException

import ru.dorletix.network.Result

class BrowseAllLastUpdatePagingSource(
    private val model: BrowseAllLastUpdateScreenModel,
    private val isRefresh: (Boolean) -> Unit
) : PagingSource<Int, BookLastUpdateBrowse>() {

    override fun getRefreshKey(state: PagingState<Int, BookLastUpdateBrowse>): Int? {
        // Uses the page nearest the anchor and returns its prevKey, else its nextKey, or null when
        // nothing is anchored yet.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { closestPage -> closestPage.prevKey ?: closestPage.nextKey }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BookLastUpdateBrowse> {
        // Refresh and prepend loads both start at page 1.
        val page = if (params is LoadParams.Append) params.key else 1
        return try {
            // Only an append load carries its own size in params.loadSize; any other load type asks
            // for 40 items from page 1.
            val response = if(params is LoadParams.Append) model.browseNetworkDataSource.update(params.loadSize, page) else model.browseNetworkDataSource.update(40, 1)
            val data = response.data
            if (response.status == Result.Status.SUCCESS && data != null) {
                isRefresh(false)
                // Page 2 with 40 results gives keys 1 and 3. With 20 results, below the 37
                // threshold, the next key is null and paging ends.
                LoadResult.Page(
                    data.results,
                    if (page == 1) null else page - 1,
                    if (data.results.isNotEmpty() && data.results.size >= 37) page + 1 else null,
                )
            } else {
                isRefresh(false)
                LoadResult.Error(IOException(response.message))
            }
        } catch (e: Exception) {
            isRefresh(false)
            LoadResult.Error(e)
        }
    }
}
