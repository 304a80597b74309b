/*
 * Represents the book screen as loading, an error with its message, or a loaded book with its
 * related books, reviews, comments, optional dialog and refresh flags.
 */
package ru.dorletix.dorletix.ui.screen.book

import ru.dorletix.core.util.lastTimeString
import ru.dorletix.data.db.book.BookEntity
import ru.dorletix.data.db.book.RelatedBooks
import ru.dorletix.data.db.comment.CommentEntity
import ru.dorletix.data.db.review.BookReviewsEntity
import ru.dorletix.network.Result

sealed class BookScreenState {

    object Loading : BookScreenState()

    data class Error(
        val textError: String
    ) : BookScreenState()

    data class Success(
        val bookEntity: BookEntity,
        val relatedBook: RelatedBooks,
        val isRefreshing: Boolean,
        val bookReview: Result<List<BookReviewsEntity>>,
        val commentEntity: List<CommentEntity>,
        val dialog: BookScreenModel.Dialog?,
        val isRefreshingData: Boolean,
        val hasPromptedToAddBefore: Boolean
    ) : BookScreenState() {
        /**
         * Computed at construction from last_activity, so a copy() with a new bookEntity
         * recomputes it.
         */
        val textOtherChapterUpdate: String =
            lastTimeString(bookEntity.last_activity)
        /**
         * A null collections list counts as zero collections.
         */
        val sizeCollection: Int = bookEntity.collections?.size ?: 0
    }
}
