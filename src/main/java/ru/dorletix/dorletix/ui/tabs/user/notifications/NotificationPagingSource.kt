/*
 * Loads notifications page by page from the screen model's network data source for Jetpack Paging.
 * Every load calls isRefresh(false) on success, on a failed response and on an exception, so the
 * refresh indicator is cleared on each path. A successful page also triggers the repository's user
 * update before the page is returned.
 */
package ru.dorletix.dorletix.ui.tabs.user.notifications

import androidx.paging.PagingSource
import androidx.paging.PagingState

import java.io.IOException

import ru.dorletix.data.db.user.notifications.NotificationEntityItem
import ru.dorletix.network.Result

class NotificationPagingSource(
    private val screenModel: NotificationScreenModel,
    private val isRefresh: (Boolean) -> Unit
) : PagingSource<Int, NotificationEntityItem>() {

    override fun getRefreshKey(state: PagingState<Int, NotificationEntityItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Picks the closest page's previous key, or its next key when there is no previous
            // one. Load ignores this key for refreshes.
            anchorPage?.prevKey ?: anchorPage?.nextKey
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, NotificationEntityItem> {
        // Only an append loads the page its key names; every other load is page 1, whatever key
        // the refresh was given.
        val currentPage = if (params is LoadParams.Append) params.key else 1

        return try {
            val response = when (params) {
                is LoadParams.Append -> screenModel.userNetworkDataSource.getNotification(params.loadSize, currentPage)
                // Every other load always fetches the first page
                else -> screenModel.userNetworkDataSource.getNotification(40, 1)
            }
            val data = response.data
            if (response.status == Result.Status.SUCCESS && data != null) {
                isRefresh(false)
                val notificationContents = data.results
                val size = notificationContents.size
                println(size)
                screenModel.userRepository.getUserUpdate()
                // Page 1 gets no prevKey. A page with fewer than 10 results counts as the last
                // one, so 7 results on page 3 give a null nextKey.
                LoadResult.Page(
                    data = notificationContents,
                    prevKey = if (currentPage == 1) null else (currentPage - 1),
                    nextKey = if (data.results.isEmpty() || data.results.size < 10) null else (currentPage + 1)
                )
            } else {
                isRefresh(false)
                // A non-success status or null data becomes an error that carries the response
                // message.
                LoadResult.Error(IOException(response.message))
            }
        } catch (e: Exception) {
            isRefresh(false)
            LoadResult.Error(e)
        }
    }
}
