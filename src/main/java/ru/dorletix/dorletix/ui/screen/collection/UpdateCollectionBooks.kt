/*
 * Replaces the screen state's books with the list converted by getListBook and clears the loading,
 * error and refresh flags in a single state update.
 */
package ru.dorletix.dorletix.ui.screen.collection

import kotlinx.coroutines.flow.update
import ru.dorletix.data.db.base.BaseItemList

internal suspend fun CollectionModelScreen.updateCollectionBooks(book: List<BaseItemList>) {
    mutableState.update { state ->
        state.copy(
            books = getListBook(book),
            isLoading = false,
            isError = false,
            isRefresh = false
        )
    }
}
