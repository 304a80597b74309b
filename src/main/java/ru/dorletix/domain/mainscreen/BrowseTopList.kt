package ru.dorletix.domain.mainscreen

import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.domain.user.UserPreferences
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponseList
import ru.dorletix.network.api.ApiService
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The home feed's top list for [section], as the section chips number them: 1 the week, 2
 * translations, 3 author's books, 4 the month; 0 and any other value the day. Like the other feed
 * calls it sends the user's adult flag.
 */
suspend fun BrowseNetworkDataSource.top(section: Int, limit: Int): Result<ResultsResponseList<BaseItemList>> {
    // An extension cannot reach the data source's private service and preferences, so both are
    // fetched from Injekt here. The adult flag is read once per call.
    val service: ApiService = Injekt.get()
    val adult = Injekt.get<UserPreferences>().visiblyAge18Int().get()
    return getResult {
        when (section) {
            1 -> service.topWeek(limit, adult)
            2 -> service.topBooks(limit, adult)
            3 -> service.topAuth(limit, adult)
            4 -> service.topMonth(limit, adult)
            else -> service.top15(0, limit, adult)
        }
    }
}
