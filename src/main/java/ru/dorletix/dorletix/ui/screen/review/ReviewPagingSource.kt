/*
 * Loads review pages from the browse network source by page number and turns non-success results
 * and thrown exceptions into LoadResult.Error. Each load, whether it succeeds or fails, ends by
 * calling isRefresh(false).
 */
package ru.dorletix.dorletix.ui.screen.review

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState

import java.io.IOException

import ru.dorletix.data.db.review.BookReviewsEntity
import ru.dorletix.network.Result

// Keys are page numbers starting at 1.
internal class ReviewPagingSource(
    private val reviewModel: ReviewModel,
    private val isRefresh: (Boolean) -> Unit,
) : PagingSource<Int, BookReviewsEntity>() {

    /**
     * Refreshes around the user's last position: if the anchor falls in page 3, its prevKey 2 is
     * reused, and a null anchor starts over from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, BookReviewsEntity>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val closestPage = state.closestPageToPosition(anchorPosition)
            closestPage?.prevKey ?: closestPage?.nextKey
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BookReviewsEntity> {
        val position = params.key ?: 1
        val loadSize = 20
        return try {
            // Every load type fetches the requested page, and every page holds loadSize (20)
            // items, so the server's page numbers line up with the keys.
            val result = reviewModel.browseNetworkDataSource.reviews(page = position, limit = loadSize)
            val data = result.data
            // A next key needs at least 18 items (loadSize - 2): a page of 20 leads to position +
            // 1, while a page of 17 or an empty one ends paging; page 1 has no previous key.
            if (result.status == Result.Status.SUCCESS && data != null) {
                isRefresh(false)
                LoadResult.Page(
                    data.results,
                    if (position == 1) null else position - 1,
                    if (data.results.isNotEmpty() && data.results.size >= loadSize - 2) position.plus(1) else null
                )
            } else {
                isRefresh(false)
                LoadResult.Error(IOException(result.message))
            }
        } catch (ex: Exception) {
            isRefresh(false)
            LoadResult.Error(ex)
        }
    }
}
