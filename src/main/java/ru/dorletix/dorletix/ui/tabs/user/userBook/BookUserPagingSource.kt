package ru.dorletix.dorletix.ui.tabs.user.userBook

import h2.Y0_2
import h2.b1_2
import h2.c1_2
import h2.e1
import h2.f1_2
import h2.g1_2
import h2.h1_2

import java.io.IOException

import ru.dorletix.network.Result

class BookUserPagingSource(
    private val screenModel: BookUserScreenModel,
    private val isRefresh: (Boolean) -> Unit,
) : g1_2<Int, BookUserMarked>() {

    override fun getRefreshKey(state: h1_2<Int, BookUserMarked>): Int? {
        return state.b?.let { anchorPosition ->
            val closestPage = state.a(anchorPosition)
            closestPage?.t ?: closestPage?.u
        }
    }

    override suspend fun load(params: b1_2<Int>): f1_2<Int, BookUserMarked> {
        // A missing key means the first load, so paging starts at page 1.
        val nextPageNumber = params.a() ?: 1
        val pageSize = 38

        return try {
            val response =
                if (params is Y0_2) {
                    screenModel.userNetworkDataSource.getBookUser(screenModel.user_id, nextPageNumber, params.a)
                } else {
                    screenModel.userNetworkDataSource.getBookUser(screenModel.user_id, 1, pageSize)
                }

            val data = response.data

            // A success status without data is treated the same as a failure.
            if (response.status == Result.Status.SUCCESS && data != null) {
                // The refresh flag is cleared on every outcome (success, error status or
                // exception), so the indicator never stays on.
                isRefresh(false)
                e1(
                    data.results,
                    if (nextPageNumber == 1) null else nextPageNumber - 1,
                    if (data.results.isNotEmpty() && data.results.size >= pageSize) nextPageNumber + 1 else null,
                )
            } else {
                isRefresh(false)
                c1_2(IOException(response.message))
            }
        } catch (e: Exception) {
            isRefresh(false)
            c1_2(e)
        }
    }
}
