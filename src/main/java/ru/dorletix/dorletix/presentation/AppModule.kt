/*
 * Builds the app's object graph in the Injekt registry, with the Application registered as a ready
 * instance and every other entry as a lazily built singleton. Factories resolve their dependencies
 * by type through get(), so a chain such as ApiService, ServiceFactory, OAuthInterceptor and
 * UserPreferences is built on first request, whatever the registration order here. After
 * registering, the module schedules two singletons to be built on the main thread without waiting
 * for a first request.
 */
package ru.dorletix.dorletix.presentation

import android.app.Application
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import ru.dorletix.data.user.UserUpdater
import ru.dorletix.domain.book.BookScreenNetworkDataSource
import ru.dorletix.domain.bookmark.BookmarkNetworkDataSource
import ru.dorletix.domain.catalog.CatalogNetworkDataSource
import ru.dorletix.domain.comment.CommentNetworkDataSource
import ru.dorletix.domain.filter.FilterNetworkDataSource
import ru.dorletix.domain.filter.FilterRepository
import ru.dorletix.domain.mainscreen.BrowseNetworkDataSource
import ru.dorletix.domain.reader.ReaderNetworkDataSource
import ru.dorletix.domain.reader.ReaderPreferences
import ru.dorletix.domain.user.UserNetworkDataSource
import ru.dorletix.domain.user.UserPreferences
import ru.dorletix.domain.user.message.MessageNetworkSource
import ru.dorletix.network.api.ApiService
import ru.dorletix.network.api.AuthAuthenticator
import ru.dorletix.network.api.OAuthInterceptor
import ru.dorletix.network.api.ServiceFactory
import ru.dorletix.dorletix.data.reader.font.FontManager
import ru.dorletix.dorletix.data.reader.font.FontManagerImp
import ru.dorletix.dorletix.data.saver.ImageSaver
import ru.dorletix.dorletix.data.user.UserPremium
import ru.dorletix.dorletix.data.user.UserPremiumImp
import ru.dorletix.data.db.filter.FilterDao
import uy.kohesive.injekt.api.InjektModule
import uy.kohesive.injekt.api.InjektRegistrar
import uy.kohesive.injekt.api.addSingleton
import uy.kohesive.injekt.api.addSingletonFactory
import uy.kohesive.injekt.api.get

@Keep
class AppModule(val app: Application) : InjektModule {

    /**
     * Each addSingletonFactory lambda runs at most once, on the first get of its type; later gets
     * return that same instance.
     */
    override fun InjektRegistrar.registerInjectables() {
        // Registers the existing Application object itself, so get<Application>() returns this
        // instance.
        addSingleton(app)
        addSingletonFactory<FontManager> {
            FontManagerImp(
                app,
                get<ReaderPreferences>()
            )
        }
        addSingletonFactory<UserPremium> {
            UserPremiumImp()
        }

        addSingletonFactory<AuthAuthenticator> {
            AuthAuthenticator(
                get<UserPreferences>()
            )
        }
        addSingletonFactory<OAuthInterceptor> {
            OAuthInterceptor(
                get<UserPreferences>()
            )
        }

        addSingletonFactory<ServiceFactory> {
            ServiceFactory(
                app,
                get<OAuthInterceptor>()
            )
        }
        // The service is read from the factory's makeService once, and any data source below that
        // asks for ApiService shares that object.
        addSingletonFactory<ApiService> {
            get<ServiceFactory>().makeService
        }

        //Main Screen
        addSingletonFactory { BrowseNetworkDataSource(get()) }

        //Book Screen
        addSingletonFactory { BookScreenNetworkDataSource(get()) }

        //Comment Screen
        addSingletonFactory { CommentNetworkDataSource(get()) }

        //Reader Screen
        addSingletonFactory { ReaderNetworkDataSource(get()) }

        //User Screen
        addSingletonFactory { UserNetworkDataSource(get()) }

        //Catalog Screen
        addSingletonFactory { CatalogNetworkDataSource(get()) }

        //Bookmark Screen
        addSingletonFactory { BookmarkNetworkDataSource(get()) }

        //Filter
        addSingletonFactory { FilterNetworkDataSource(get()) }

        //Message
        addSingletonFactory { MessageNetworkSource(get()) }

        //Filter
        addSingletonFactory { FilterRepository(get()) }

        //ImageSaver
        addSingletonFactory { ImageSaver(app) }

        addSingletonFactory { UserUpdater(app) }

        // Create these singletons eagerly
        ContextCompat.getMainExecutor(app).execute {
            // These calls are posted to the main executor, so they run in a later main-thread
            // task, not inside registration. Both factories are registered before the post, so
            // they exist when the task runs.
            get<ServiceFactory>()
            get<UserUpdater>()
        }
    }
}
