/*
 * Each method wraps one ApiService call in getResult from BaseDataSource and returns what
 * getResult makes of it, so callers check that result rather than the raw response. The class
 * holds no state of its own beyond the injected service and preferences. The ads, update, new-book
 * and trend calls send the adult flag, while the tops, announces, reviews, blogs and collections
 * calls send none.
 */
package ru.dorletix.domain.mainscreen

import ru.dorletix.domain.user.UserPreferences
import ru.dorletix.dorletix.ui.tabs.browser.tops.TopsFilter
import ru.dorletix.network.BaseDataSource
import ru.dorletix.network.api.ApiService
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The home feed's calls. The adult flag is read from the user's age setting on each call, so a
 * change applies to the next request.
 */
class BrowseNetworkDataSource(
    private val service: ApiService,
    private val userPreferences: UserPreferences = Injekt.get(),
) : BaseDataSource() {

    private fun adult() = userPreferences.visiblyAge18Int().get()

    suspend fun ads() = getResult { service.getAdsMain(adult()) }

    suspend fun getAdsCatalog() = getResult { service.getAdsCatalog(adult()) }

    suspend fun getAdsMainStartApp() = getResult { service.getAsdLaunch(adult()) }

    suspend fun update(limit: Int) = getResult { service.getUpdate(limit, adult()) }

    suspend fun update(limit: Int, page: Int) = getResult { service.getUpdate(limit, page, adult()) }

    suspend fun newBooks() = getResult { service.getNewBooks(adult()) }

    suspend fun trends() = getResult { service.getTrends(adult()) }

    suspend fun tops(pageNum: Int, size: Int, filter: TopsFilter) = getResult {
        service.tops(pageNum, size, filter.period, filter.sort, filter.copyright, filter.ongoings)
    }

    suspend fun announces(limit: Int, page: Int) = getResult { service.announcesList(limit, page) }

    /**
     * Here page comes before limit, but the service gets limit first, so swapping the arguments at
     * a call site goes unnoticed by the compiler.
     */
    suspend fun reviews(page: Int, limit: Int) = getResult { service.reviewsList(limit, page) }

    suspend fun blogList(limit: Int, page: Int, topic: Int?) = getResult { service.getBlogList(limit, page, topic) }

    suspend fun collection(page: Int, limit: Int, sort: Int?) = getResult { service.getCollections(page, limit, sort) }

    suspend fun getCollectionsRandom() = getResult { service.getCollectionsRandom() }
}
