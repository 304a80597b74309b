/*
 * Pages collection books from the screen model's browse data source for an optional filter, keyed
 * by page numbers starting at 1. Every outcome, whether success, failed status or thrown
 * exception, calls isRefresh(false) before returning, so the refresh indicator is cleared however
 * the load ends.
 */
package ru.dorletix.dorletix.ui.screen.collection

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingSource.LoadResult.Error as LoadResultError
import androidx.paging.PagingSource.LoadResult.Page as LoadResultPage
import androidx.paging.PagingState
import java.io.IOException
import ru.dorletix.data.db.book.collection.CollectionBook
import ru.dorletix.network.Result

class CollectionListPagingSource(
    private val screenModel: CollectionModelScreen,
    private val filterInt: Int?,
    private val isRefresh: (Boolean) -> Unit,
) : PagingSource<Int, CollectionBook>() {
    /**
     * Resumes near the anchor: the closest page's previous key, else its next key, or null when
     * nothing is anchored.
     */
    override fun getRefreshKey(state: PagingState<Int, CollectionBook>): Int? =
        state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey ?: anchorPage?.nextKey
        }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CollectionBook> {
        // A missing key means the first load, so it starts at page 1.
        val nextPageNumber = params.key ?: 1

        return try {
            // Append loads use the requested page and size; a refresh or prepend load
            // fetches the requested page with size 30.
            val result = when (params) {
                is LoadParams.Append -> screenModel.browseNetworkDataSource.collection(nextPageNumber, params.loadSize, filterInt)
                else -> screenModel.browseNetworkDataSource.collection(nextPageNumber, 30, filterInt)
            }
            val data = result.data
            when {
                // A success status with a null body still falls through to the error branch.
                result.status == Result.Status.SUCCESS && data != null -> {
                    isRefresh(false)
                    // Page 1 gets no previous key and page 3 points back to 2; with the threshold
                    // 30 - 2 = 28, a page of 27 items ends paging while 28 or more requests the
                    // next page.
                    LoadResultPage(
                        data = data.results,
                        prevKey = if (nextPageNumber == 1) null else nextPageNumber - 1,
                        // A page shorter than the page size minus two is taken as the last one
                        nextKey = if (data.results.isEmpty() || data.results.size < 30.minus(2)) null else nextPageNumber + 1
                    )
                }
                else -> {
                    isRefresh(false)
                    // The result's message becomes the IOException message, so the paging error
                    // carries that text.
                    LoadResultError(throwable = IOException(result.message))
                }
            }
        } catch (e: Exception) {
            // Exceptions from the data source call become an Error result instead of propagating.
            isRefresh(false)
            LoadResultError(throwable = e)
        }
    }
}
