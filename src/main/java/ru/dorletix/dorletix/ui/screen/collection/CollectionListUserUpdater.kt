/*
 * Builds a callback that copies a book entity's collections into screen state and clears the
 * loading, error and refresh flags.
 */
package ru.dorletix.dorletix.ui.screen.collection

import kotlinx.coroutines.flow.update
import ru.dorletix.data.db.book.BookEntity

/**
 * A null collections list on the entity becomes an empty list.
 */
fun CollectionModelScreen.CollectionListUserUpdater(): (BookEntity) -> Unit = { user ->
    mutableState.update { state ->
        state.copy(
            collections = user.collections.orEmpty(),
            isLoading = false,
            isError = false,
            isRefresh = false
        )
    }
}
