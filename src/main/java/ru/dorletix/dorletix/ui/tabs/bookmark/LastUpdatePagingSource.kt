/*
 * Loads pages of last-reader entries from the model's network data source for the Paging library.
 * The model converts each page's results, and the refresh callback is called with false when every
 * load ends, whether it succeeds, fails or throws.
 */
package ru.dorletix.dorletix.ui.tabs.bookmark

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.io.IOException

import ru.dorletix.data.db.list.LastReaderEntity
import ru.dorletix.network.Result

class LastUpdatePagingSource(
    private val model: BookmarkScreenModel,
    private val onRefresh: (Boolean) -> Unit
) : PagingSource<Int, LastReaderEntity>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LastReaderEntity> {
        // A null key means the first load, so pages start at 1.
        val currentLoadingPageKey = params.key ?: 1
        return try {
            // Only append params use the requested size; any other load type fetches the
            // requested page with 15 items.
            val lastReaderResponse = if (params is LoadParams.Append) {
                model.bookmarkNetworkDataSource.getLastReader(params.loadSize, currentLoadingPageKey)
            } else {
                model.bookmarkNetworkDataSource.getLastReader(15, currentLoadingPageKey)
            }
            val response = lastReaderResponse.data

            // A non-success status or a missing payload becomes a load error carrying the response
            // message, after the callback is told loading stopped.
            if (lastReaderResponse.status != Result.Status.SUCCESS || response == null) {
                onRefresh(false)
                return LoadResult.Error(IOException(lastReaderResponse.message))
            }
            onRefresh(false)
            // prevKey is null only on page 1. nextKey is null once a page returns fewer than 14
            // results: 13 results on page 3 ends paging, while 15 results gives nextKey 4.
            LoadResult.Page(
                data = model.getListBookmark(response.results),
                prevKey = if (currentLoadingPageKey == 1) null else currentLoadingPageKey - 1,
                nextKey = if (response.results.isEmpty() || response.results.size < 14) null else currentLoadingPageKey + 1
            )
        } catch (e: Exception) {
            onRefresh(false)
            LoadResult.Error(e)
        }
    }

    /**
     * Restarts from the page nearest the anchor, using its previous key, or its next key when that
     * is null. It returns null when there is no anchor.
     */
    override fun getRefreshKey(state: PagingState<Int, LastReaderEntity>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey ?: state.closestPageToPosition(
                anchorPosition
            )?.nextKey
        }
    }
}
