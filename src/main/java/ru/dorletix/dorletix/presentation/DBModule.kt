/*
 * Registers the database, its two DAOs and the four repositories built on them as Injekt
 * singletons, each created on first request. It then queues a main-thread task that requests the
 * database, so the database is built soon after startup instead of when a repository first needs
 * it.
 */
package ru.dorletix.dorletix.presentation

import android.app.Application
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import ru.dorletix.core.db.DorletixDatabase
import ru.dorletix.domain.bookmark.BookmarkRepository
import ru.dorletix.domain.catalog.CatalogRepository
import ru.dorletix.domain.mainscreen.MainScreenRepository
import ru.dorletix.domain.review.ReviewRepository
import uy.kohesive.injekt.api.InjektModule
import uy.kohesive.injekt.api.InjektRegistrar
import uy.kohesive.injekt.api.addSingletonFactory
import uy.kohesive.injekt.api.get

@Keep
class DBModule(private val application: Application): InjektModule {
    override fun InjektRegistrar.registerInjectables() {
        addSingletonFactory { DorletixDatabase.getInstance(application) }
        addSingletonFactory { get<DorletixDatabase>().bookmarkDao() }
        addSingletonFactory { get<DorletixDatabase>().filerDao() }
        addSingletonFactory { BookmarkRepository(get(), get()) }
        addSingletonFactory { CatalogRepository(get()) }
        addSingletonFactory { ReviewRepository(get()) }
        addSingletonFactory { MainScreenRepository(get(), get()) }

        // Creates the database instance in a deferred task
        ContextCompat.getMainExecutor(application).execute {
            // The executor posts this task to the main looper, so it runs after registration
            // returns and all factories above already exist.
            get<DorletixDatabase>()
        }
    }
}
