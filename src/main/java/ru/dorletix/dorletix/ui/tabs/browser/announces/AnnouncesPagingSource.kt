/*
 * Loads announcement pages from the network for Paging. Refresh and prepend loads fetch page 1
 * with 40 items, while append loads use the requested size and key. Each item's body is passed
 * through clearText before the page is returned. isRefresh receives false on every outcome:
 * success, bad status, or exception.
 */
package ru.dorletix.dorletix.ui.tabs.browser.announces

import androidx.paging.PagingSource
import androidx.paging.PagingState

import java.io.IOException

import ru.dorletix.core.util.clearText
import ru.dorletix.data.db.list.AnnouncesItem
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponseList

class AnnouncesPagingSource(
    private val model: AnnouncesScreenModel,
    private val isRefresh: (Boolean) -> Unit,
) : PagingSource<Int, AnnouncesItem>() {

    override fun getRefreshKey(state: PagingState<Int, AnnouncesItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Uses the key before the anchor's page, or else the key after it. It is null when
            // there is no anchor or no page.
            anchorPage?.prevKey ?: anchorPage?.nextKey
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, AnnouncesItem> {
        // Only Append carries a key, so refresh and prepend both restart at page 1.
        val page = if (params is LoadParams.Append<Int>) params.key else 1

        val response = try {
            if (params is LoadParams.Append<Int>) {
                model.browseNetworkDataSource.announces(params.loadSize, page)
            } else {
                model.browseNetworkDataSource.announces(40, 1)
            }
        } catch (e: Exception) {
            // A thrown network call still reports false before becoming an Error result.
            isRefresh.invoke(false)
            return LoadResult.Error(e)
        }

        return try {
            val data: ResultsResponseList<AnnouncesItem>? = response.data
            if (response.status == Result.Status.SUCCESS && data != null) {
                isRefresh.invoke(false)

                val results = data.results.map { result ->
                    result.copy(body = clearText(result.body))
                }

                // A page with fewer than 37 entries is treated as the last one
                val nextKey = if (results.isEmpty() || results.size < 37) null else page + 1
                // Page 1 has no previous key. For example, page 3 with 37 or more items gives
                // prevKey 2 and nextKey 4.
                LoadResult.Page(results, if (page == 1) null else page - 1, nextKey)
            } else {
                isRefresh.invoke(false)
                LoadResult.Error(IOException(response.message))
            }
        } catch (e: Exception) {
            isRefresh.invoke(false)
            LoadResult.Error(e)
        }
    }
}
