/*
 * Applies a loaded book to the screen state, then starts the review, related-book and comment
 * loads that depend on it.
 */
package ru.dorletix.dorletix.ui.screen.book

import kotlinx.coroutines.flow.update
import ru.dorletix.data.db.book.BookEntity
import ru.dorletix.data.db.book.RelatedBooks
import ru.dorletix.network.Result

internal class GetBookSuccessHandler(
    private val model: BookScreenModel, private val updateState: Boolean
) : (BookEntity) -> Unit {
    override fun invoke(bookEntity: BookEntity) {
        model.refreshing = false
        model.mutableState.update { screenState ->
            if (updateState) {
                when (screenState) {
                    is BookScreenState.Success ->
                        screenState.copy(bookEntity = bookEntity)
                    else -> screenState
                }
            } else {
                // A first load builds a fresh Success with empty related books, no comments and
                // reviews in LOADING status.
                BookScreenState.Success(
                    bookEntity = bookEntity,
                    relatedBook = RelatedBooks(),
                    isRefreshing = false,
                    bookReview = Result(Result.Status.LOADING, null, null),
                    commentEntity = emptyList(),
                    dialog = null,
                    isRefreshingData = false,
                    hasPromptedToAddBefore = false,
                )
            }
        }
        // These loads start after the state update because the related-book and comment handlers
        // only write into a Success state.
        model.bookReview()
        model.relatedBook()
        model.bookComment()
    }
}
