/*
 * Builds a callback that stores the given collection list in screen state as is and clears the
 * loading, error and refresh flags.
 */
package ru.dorletix.dorletix.ui.screen.collection

import kotlinx.coroutines.flow.update
import ru.dorletix.data.db.book.collection.CollectionBook

/**
 * Unlike CollectionListUserUpdater, the list is stored directly with no null fallback.
 */
fun CollectionModelScreen.UserCollectionsUpdater(): (List<CollectionBook>) -> Unit = {
    mutableState.update { state ->
        state.copy(
            collections = it,
            isLoading = false,
            isError = false,
            isRefresh = false
        )
    }
}
