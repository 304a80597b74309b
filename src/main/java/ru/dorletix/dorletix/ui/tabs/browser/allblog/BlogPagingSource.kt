package ru.dorletix.dorletix.ui.tabs.browser.allblog

import androidx.paging.PagingSource
import androidx.paging.PagingState
import java.io.IOException
import ru.dorletix.data.db.screenmain.BlogEntity
import ru.dorletix.network.Result

internal class BlogPagingSource(
    private val model: BlogListScreenModel,
    private val tupe: Int?,
    private val isRefresh: (Boolean) -> Unit,
) : PagingSource<Int, BlogEntity>() {

    /**
     * Resumes from the page next to the anchor; null when nothing is loaded yet.
     */
    override fun getRefreshKey(state: PagingState<Int, BlogEntity>): Int? = state.anchorPosition?.let { anchorPosition ->
        val anchorPage = state.closestPageToPosition(anchorPosition)
        anchorPage?.prevKey ?: anchorPage?.nextKey
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, BlogEntity> {
        val page = params.key ?: 1
        return try {
            // Only appends use the load size; any other load fetches the keyed page with 38 items.
            val response = when (params) {
                is LoadParams.Append -> model.browseNetworkDataSource.blogList(
                    params.loadSize,
                    page,
                    tupe,
                )
                // refresh and prepend request the keyed page, or the first page when there is no key
                else -> model.browseNetworkDataSource.blogList(
                    38,
                    page,
                    tupe,
                )
            }
            val data = response.data

            // A failed status or missing data becomes an error result, and the refresh flag is
            // cleared first either way.
            if (response.status != Result.Status.SUCCESS || data == null) {
                isRefresh(false)
                return LoadResult.Error(IOException(response.message))
            }

            isRefresh(false)

            // Each item's topic name is replaced by the title of its topic.
            val items = data.results.map { blog -> blog.copy(topicName = model.getTextType(blog.topic)) }.toMutableList()
            // Page 1 has no previous key, which stops prepending at the start.
            val prev = if (page == 1) null else page - 1
            // A page shorter than 38 items, or an empty one, is taken as the last page, so paging
            // stops.
            val next = if (items.isNotEmpty() && items.size >= 38) page + 1 else null

            LoadResult.Page(data = items, prevKey = prev, nextKey = next)
        } catch (e: Exception) {
            isRefresh(false)
            LoadResult.Error(e)
        }
    }
}
