package ru.dorletix.dorletix.ui.tabs.browser.AllLastUpdate

import h2.Y0_2
import h2.b1_2
import h2.c1_2
import h2.e1
import h2.f1_2
import h2.g1_2
import h2.h1_2

import java.io.IOException

import ru.dorletix.network.Result

class BrowseAllLastUpdatePagingSource(
    private val model: BrowseAllLastUpdateScreenModel,
    private val isRefresh: (Boolean) -> Unit
) : g1_2<Int, BookLastUpdateBrowse>() {

    override fun getRefreshKey(state: h1_2<Int, BookLastUpdateBrowse>): Int? {
        return state.b?.let { anchorPosition ->
            state.a(anchorPosition)?.let { closestPage -> closestPage.t ?: closestPage.u }
        }
    }

    override suspend fun load(params: b1_2<Int>): f1_2<Int, BookLastUpdateBrowse> {
        val page = params.a() ?: 1
        return try {
            // Only a Y0_2 load carries its own size in params.a; any other load type asks for 40
            // items from page 1.
            val response = if(params is Y0_2) model.browseNetworkDataSource.update(params.a, page) else model.browseNetworkDataSource.update(40, 1)
            val data = response.data
            if (response.status == Result.Status.SUCCESS && data != null) {
                // Every outcome clears the refresh flag, so the indicator never stays on after a
                // load.
                isRefresh(false)
                e1(
                    data.results,
                    if (page == 1) null else page - 1,
                    if (data.results.isNotEmpty() && data.results.size >= 37) page + 1 else null,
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
