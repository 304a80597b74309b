package ru.dorletix.domain.mainscreen

import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import ru.dorletix.core.requestWith
import ru.dorletix.data.db.filter.FilterDao
import ru.dorletix.data.db.filter.FilterEntity
import ru.dorletix.domain.filter.FilterNetworkDataSource
import ru.dorletix.dorletix.data.user.UserPremium
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponseList
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * Start-up data of the main screen: the catalog filters kept in the database and the premium users.
 */
class MainScreenRepository(
    private val filterDao: FilterDao = Injekt.get(),
    private val filterNetworkDataSource: FilterNetworkDataSource = Injekt.get(),
) {
    val userPremium: UserPremium = Injekt.get()

    /**
     * Replaces the stored filter row with the server's categories, languages, genres, fandoms, tags
     * and blog categories; when any of them fails the old row stays and the failure is only
     * logged. Then stores the premium users from the settings.
     */
    fun updateFilter(scope: CoroutineScope) {
        scope.launch(Dispatchers.IO) {
            try {
                // The six requests run one after another, and results() throws on the first
                // failure, so the insert runs only when all succeed and a partial row is never
                // written.
                filterDao.insert(
                    FilterEntity(
                        category = filterNetworkDataSource.catalogFilter().results(),
                        lang = filterNetworkDataSource.langFilter().results(),
                        genre = filterNetworkDataSource.genreFilter().results(),
                        fandoms = filterNetworkDataSource.genreFandoms().results(),
                        tags = filterNetworkDataSource.genreTags().results(),
                        blogCats = filterNetworkDataSource.blogCats().results(),
                    ),
                )
            } catch (e: Exception) {
                logcat(LogPriority.ERROR) { e.asLog() }
            }
        }
        // launch returns at once, so the settings request never waits for the filter job and runs
        // even when the filters fail.
        requestWith(
            { filterNetworkDataSource.setting() },
            scope,
            { settingsApp -> scope.launch(block = applyAppSettings(settingsApp)) },
            { message -> logcat(LogPriority.ERROR) { message } },
        )
    }

    /**
     * Returns the list only when both the transport status and the body's own status say success.
     * Otherwise it throws IOException with the body's msg, or the Result message when there is no
     * body.
     */
    private fun <T> Result<ResultsResponseList<T>>.results(): List<T> {
        val body = data
        if (status != Result.Status.SUCCESS || body == null || body.status != "success") {
            throw IOException(body?.msg ?: message)
        }
        return body.results
    }
}
