/*
 * Loads one user's marked books for Paging, keyed by 1-based page number, from the screen model's
 * network data source, and reports the end of a refresh through isRefresh on every outcome:
 * success, failed status or exception.
 */
package ru.dorletix.dorletix.ui.tabs.user.userBook

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState

import java.io.IOException

import ru.dorletix.network.Result

class BookUserPagingSource(
    private val screenModel: BookUserScreenModel,
    private val isRefresh: (Boolean) -> Unit,
) : PagingSource<Int, BookUserMarked>() {

    /**
     * Resumes near the last viewed position with the closest page's previous key, else its next
     * key; with no anchor it returns null, so loading restarts at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, BookUserMarked>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val closestPage = state.closestPageToPosition(anchorPosition)
            closestPage?.prevKey ?: closestPage?.nextKey
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BookUserMarked> {
        val nextPageNumber = params.key ?: 1
        val pageSize = 38

        return try {
            val response =
                screenModel.userNetworkDataSource.getBookUser(screenModel.user_id, nextPageNumber, pageSize)

            val data = response.data

            if (response.status == Result.Status.SUCCESS && data != null) {
                isRefresh(false)
                // Page 1 has no previous key, and a next key is set only for a full page: 38
                // results on page 2 give nextKey 3, while fewer results end paging.
                LoadResult.Page(
                    data.results,
                    if (nextPageNumber == 1) null else nextPageNumber - 1,
                    if (data.results.isNotEmpty() && data.results.size >= pageSize) nextPageNumber + 1 else null,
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
