package ru.dorletix.domain.catalog

import ru.dorletix.domain.user.UserPreferences
import ru.dorletix.network.BaseDataSource
import ru.dorletix.network.api.ApiService
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The catalog search; [searchTextFilter] builds its request.
 */
class CatalogNetworkDataSource(
    val service: ApiService,
    val userPreferences: UserPreferences = Injekt.get(),
) : BaseDataSource()
