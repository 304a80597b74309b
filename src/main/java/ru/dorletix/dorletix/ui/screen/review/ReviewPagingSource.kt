package ru.dorletix.dorletix.ui.screen.review

import h2.Y0_2
import h2.b1_2
import h2.c1_2
import h2.e1
import h2.f1_2
import h2.g1_2
import h2.h1_2

import java.io.IOException

import ru.dorletix.network.Result

// Keys are page numbers starting at 1.
internal class ReviewPagingSource(
    private val reviewModel: ReviewModel,
    private val isRefresh: (Boolean) -> Unit,
) : g1_2<Int, Any>() {

    override fun getRefreshKey(state: h1_2<Int, Any>): Int? {
        // Without an anchor position there is no refresh key, so a refresh starts again at page 1.
        return state.b?.let { anchorPosition ->
            val closestPage = state.a(anchorPosition)
            closestPage?.t ?: closestPage?.u
        }
    }

    override suspend fun load(params: b1_2<Int>): f1_2<Int, Any> {
        // A missing key means the first load, which is page 1.
        val position = params.a() ?: 1
        val loadSize = 20
        return try {
            // Only Y0_2 params use the requested page and size; every other load type fetches page
            // 1 with 20 items.
            val result = when (params) {
                is Y0_2 -> {
                    reviewModel.browseNetworkDataSource.reviews(page = position, limit = params.a)
                }
                else -> {
                    reviewModel.browseNetworkDataSource.reviews(page = 1, limit = loadSize)
                }
            }
            val data = result.data
            // A null body counts as failure even when the status reports success.
            if (result.status == Result.Status.SUCCESS && data != null) {
                // Every branch clears the refresh flag so the indicator never stays on after a
                // load.
                isRefresh(false)
                // A page of 18 or more results (20 - 2) is treated as full and gets a next key; a
                // shorter or empty page ends paging.
                e1(
                    data.results,
                    if (position == 1) null else position - 1,
                    if (data.results.isNotEmpty() && data.results.size >= loadSize - 2) position.plus(1) else null
                )
            } else {
                isRefresh(false)
                c1_2(IOException(result.message))
            }
        } catch (ex: Exception) {
            isRefresh(false)
            c1_2(ex)
        }
    }
}
