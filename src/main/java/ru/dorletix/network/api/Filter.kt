package ru.dorletix.network.api

import g6.Q
import i6.f_2
import ru.dorletix.data.db.book.Genre
import ru.dorletix.data.db.book.Tag
import ru.dorletix.data.db.setting.SettingsApp
import ru.dorletix.domain.filter.model.CatalogFilter
import ru.dorletix.network.ResultsResponse
import ru.dorletix.network.ResultsResponseList

/**
 * Reference data for catalogue filtering, plus the app settings.
 */
interface Filter {
    @f_2("catalog")
    suspend fun getCatalogFilter(): Q<ResultsResponseList<CatalogFilter>>

    @f_2("fandoms")
    suspend fun getFilterFandoms(): Q<ResultsResponseList<Genre>>

    @f_2("genres")
    suspend fun getFilterGenres(): Q<ResultsResponseList<Genre>>

    @f_2("tags")
    suspend fun getFilterTags(): Q<ResultsResponseList<Tag>>

    /**
     * This shares the CatalogFilter item type with getCatalogFilter.
     */
    @f_2("getLangs")
    suspend fun getLangFilter(): Q<ResultsResponseList<CatalogFilter>>

    @f_2("settings")
    suspend fun getSettingsApp(): Q<ResultsResponse<SettingsApp>>
}
