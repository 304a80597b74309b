package ru.dorletix.dorletix.ui.tabs.bookmark

import androidx.compose.material3.SnackbarHostState
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import ru.dorletix.domain.bookmark.BookmarkRepository
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * Bookmark actions of a screen that lists books: puts a book in a bookmark list or removes it.
 * Both go through [BookmarkRepository], which then refreshes the stored bookmarks, so the server
 * and the local copy agree; its answers are shown in the screen's [snackbarHostState].
 */
class DefaultBookmarkScreenModel(
    private val snackbarHostState: SnackbarHostState,
    private val bookmarkRepository: BookmarkRepository = Injekt.get(),
) : ScreenModel {

    /**
     * Puts the book [book] in the bookmark list [type].
     */
    fun changeBookmark(type: Int, book: Int) {
        // The snackbar host belongs to the calling screen, while the request runs in this model's
        // scope and is cancelled when the model is disposed.
        bookmarkRepository.changeBookmark(
            tupe = type,
            bookId = book,
            snackbarHostState = snackbarHostState,
            coroutineScope = screenModelScope,
        )
    }

    /**
     * Removes the book [book] from the bookmarks.
     */
    fun deleteBookmark(book: Int) {
        // Same scope and snackbar as changeBookmark.
        bookmarkRepository.deleteBookmark(
            bookId = book,
            snackbarHostState = snackbarHostState,
            coroutineScope = screenModelScope,
        )
    }
}
