/*
 * Registers the app's preference classes as lazily built singletons in Injekt, all sharing one
 * store backed by the Application. Each later factory resolves that store through get() on first
 * request, so every preference object reads and writes through the same instance.
 */
package ru.dorletix.dorletix.presentation

import android.app.Application
import androidx.annotation.Keep
import ru.dorletix.core.preference.AndroidPreferenceStore
import ru.dorletix.core.preference.PreferenceStore
import ru.dorletix.domain.base.BasePreferences
import ru.dorletix.domain.book.reposoty.BookPreferences
import ru.dorletix.domain.bookmark.BookmarkPreferences
import ru.dorletix.domain.catalog.CatalogPreferences
import ru.dorletix.domain.mainscreen.service.UserNotifierUpdatePreferences
import ru.dorletix.domain.reader.ReaderPreferences
import ru.dorletix.domain.source.service.SourcePreferences
import ru.dorletix.domain.ui.UiPreferences
import ru.dorletix.domain.user.UserPreferences
import ru.dorletix.network.NetworkPreferences
import uy.kohesive.injekt.api.InjektModule
import uy.kohesive.injekt.api.InjektRegistrar
import uy.kohesive.injekt.api.addSingletonFactory
import uy.kohesive.injekt.api.get

/**
 * Keeps this class from being removed or renamed when the code is shrunk.
 */
@Keep
class PreferenceModule(private val application: Application) : InjektModule {

    override fun InjektRegistrar.registerInjectables() {
        // The explicit type argument registers the store under the interface, which is the type
        // the get<PreferenceStore>() lookups below resolve.
        addSingletonFactory<PreferenceStore> {
            AndroidPreferenceStore(application)
        }
        addSingletonFactory {
            // This depends on the registration above producing an AndroidPreferenceStore. Any
            // other implementation would make the cast throw the first time SourcePreferences is
            // resolved.
            SourcePreferences(get<PreferenceStore>() as AndroidPreferenceStore)
        }
        addSingletonFactory {
            UserNotifierUpdatePreferences(get())
        }
        addSingletonFactory {
            BookmarkPreferences(get())
        }
        addSingletonFactory {
            UserPreferences(get())
        }
        addSingletonFactory {
            ReaderPreferences(get())
        }
        addSingletonFactory {
            BookPreferences(get())
        }
        addSingletonFactory {
            UiPreferences(get())

        }
        addSingletonFactory {
            NetworkPreferences(get())
        }
        addSingletonFactory {
            BasePreferences(get())
        }
        addSingletonFactory {
            CatalogPreferences(get())
        }
    }
}
