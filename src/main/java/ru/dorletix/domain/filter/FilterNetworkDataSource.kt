/*
 * Fetches the filter catalogues (blog categories, catalog filters, fandoms, genres, tags,
 * languages) and the app settings from ApiService. Each method passes its service call as a lambda
 * to the inherited getResult, so callers get a Result wrapper instead of a raw response. The
 * methods share only the service and need no call order.
 */
package ru.dorletix.domain.filter

import ru.dorletix.data.db.book.Genre
import ru.dorletix.data.db.book.Tag
import ru.dorletix.data.db.setting.SettingsApp
import ru.dorletix.domain.filter.model.CatalogFilter
import ru.dorletix.network.BaseDataSource
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponse
import ru.dorletix.network.ResultsResponseList
import ru.dorletix.network.api.ApiService

class FilterNetworkDataSource(
    private val service: ApiService
) : BaseDataSource() {

    suspend fun blogCats(): Result<ResultsResponseList<Genre>> = getResult { service.getBlogCats() }

    suspend fun catalogFilter(): Result<ResultsResponseList<CatalogFilter>> = getResult { service.getCatalogFilter() }

    suspend fun genreFandoms(): Result<ResultsResponseList<Genre>> = getResult { service.getFilterFandoms() }

    suspend fun genreFilter(): Result<ResultsResponseList<Genre>> = getResult { service.getFilterGenres() }

    suspend fun genreTags(): Result<ResultsResponseList<Tag>> = getResult { service.getFilterTags() }

    /**
     * Language entries are parsed into CatalogFilter, not LangFilter.
     */
    suspend fun langFilter(): Result<ResultsResponseList<CatalogFilter>> = getResult { service.getLangFilter() }

    /**
     * This is the only call whose payload is a single ResultsResponse rather than a list.
     */
    suspend fun setting(): Result<ResultsResponse<SettingsApp>> = getResult { service.getSettingsApp() }
}
