package ru.dorletix.dorletix.ui.tabs.bookmark

import androidx.compose.material3.SnackbarHostState
import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.dorletix.core.requestWith
import ru.dorletix.data.db.book.BookEntity
import ru.dorletix.data.db.bookmark.BookmarkType
import ru.dorletix.domain.book.BookScreenNetworkDataSource
import ru.dorletix.domain.bookmark.BookmarkRepository
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The bookmark dialogs opened by a long press on a book: the edit sheet, then the change or
 * delete dialog. Changes and deletions go through [BookmarkRepository], which also refreshes the
 * stored bookmarks; its answers are shown in [snackbarHostState].
 */
class BookmarkDialogModel(
    private val bookmarkRepository: BookmarkRepository = Injekt.get(),
    private val bookScreenNetworkDataSource: BookScreenNetworkDataSource = Injekt.get(),
) : StateScreenModel<BookmarkDialogModel.State>(State()) {

    /**
     * Shows load failures of dialogOpen and the repository's answers to changes and deletions.
     */
    val snackbarHostState = SnackbarHostState()

    /**
     * Loads the book [bookId] and opens the edit sheet with its title, counts and bookmark; a book
     * without a bookmark gets type 0.
     */
    fun dialogOpen(bookId: Int) {
        // On failure only the message shows and no dialog opens.
        requestWith(
            { bookScreenNetworkDataSource.book(bookId) },
            screenModelScope,
            { book ->
                val bookmark = book.bookmark
                // Without a bookmark every field takes its empty value: type 0, watch false, cdate
                // 0L.
                val bookmarkType = BookmarkType(
                    book_id = bookId,
                    type = bookmark?.type ?: 0,
                    watch = bookmark?.watch ?: false,
                    cdate = bookmark?.cdate ?: 0L,
                )
                // The sheet opens only once the book has loaded, so it never shows without a book.
                setDialog(Dialog.EditBookmarkSheet(bookmarkType, book))
            },
            { message -> showMessage(message) },
        )
    }

    /**
     * Shows [dialog], or no dialog when null.
     */
    fun setDialog(dialog: Dialog?) {
        // One dialog at a time: setting one replaces whatever was open.
        mutableState.update { it.copy(dialog = dialog) }
    }

    /**
     * Puts the book [bookId] in the bookmark list [type].
     */
    fun changeBookmark(type: Int, bookId: Int) {
        // Runs in screenModelScope, so work still running when the model is disposed is cancelled
        // with it.
        bookmarkRepository.changeBookmark(
            tupe = type,
            bookId = bookId,
            snackbarHostState = snackbarHostState,
            coroutineScope = screenModelScope,
        )
    }

    /**
     * Removes the book [bookId] from the bookmarks.
     */
    fun deleteBookmark(bookId: Int) {
        bookmarkRepository.deleteBookmark(
            bookId = bookId,
            snackbarHostState = snackbarHostState,
            coroutineScope = screenModelScope,
        )
    }

    /**
     * Launched because showSnackbar suspends until the message is dismissed; the dismiss action
     * lets the user close it.
     */
    private fun showMessage(message: String) {
        screenModelScope.launch { snackbarHostState.showSnackbar(message, withDismissAction = true) }
    }

    sealed interface Dialog {
        /** The edit sheet of [book], whose bookmark is [bookmarkType]. */
        data class EditBookmarkSheet(val bookmarkType: BookmarkType, val book: BookEntity) : Dialog

        /** The choice of a bookmark list for the book [id], [tupe] being its current one. */
        data class ChangeBookmarkDialog(val tupe: Int, val id: Int) : Dialog

        /** The confirmation of removing the book [id] from the bookmarks. */
        data class BookmarkDeleteSheet(val id: Int) : Dialog
    }

    /**
     * Null means no dialog is shown.
     */
    data class State(val dialog: Dialog? = null)
}
