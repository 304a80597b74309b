/*
 * Declares the parameterless lookups behind the catalog filters and app settings. Catalog and
 * language options both parse as CatalogFilter lists, fandoms and genres both parse as Genre
 * lists, tags parse as Tag, and settings parse as a single SettingsApp.
 */
package ru.dorletix.network.api

import retrofit2.Response
import retrofit2.http.GET
import ru.dorletix.data.db.book.Genre
import ru.dorletix.data.db.book.Tag
import ru.dorletix.data.db.setting.SettingsApp
import ru.dorletix.domain.filter.model.CatalogFilter
import ru.dorletix.network.ResultsResponse
import ru.dorletix.network.ResultsResponseList

interface Filter {
    @GET("catalog")
    suspend fun getCatalogFilter(): Response<ResultsResponseList<CatalogFilter>>

    @GET("fandoms")
    suspend fun getFilterFandoms(): Response<ResultsResponseList<Genre>>

    @GET("genres")
    suspend fun getFilterGenres(): Response<ResultsResponseList<Genre>>

    @GET("tags")
    suspend fun getFilterTags(): Response<ResultsResponseList<Tag>>

    @GET("getLangs")
    suspend fun getLangFilter(): Response<ResultsResponseList<CatalogFilter>>

    @GET("settings")
    suspend fun getSettingsApp(): Response<ResultsResponse<SettingsApp>>
}
