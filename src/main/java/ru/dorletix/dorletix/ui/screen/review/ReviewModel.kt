package ru.dorletix.dorletix.ui.screen.review

import androidx.compose.material3.SnackbarHostState
import androidx.paging.PagingData
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.dorletix.core.requestNotResult
import ru.dorletix.core.requestWithList
import ru.dorletix.data.db.comment.CommentEntity
import ru.dorletix.data.db.review.BookReviewsEntity
import ru.dorletix.domain.book.BookScreenNetworkDataSource
import ru.dorletix.domain.comment.CommentNetworkDataSource
import ru.dorletix.domain.mainscreen.BrowseNetworkDataSource
import ru.dorletix.dorletix.ui.screen.comment.VoteComment
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The model of the review screens, in two forms:
 * - `ReviewModel()`: all reviews, paged through [collectionFlow];
 * - `ReviewModel(book_id, review_id)`: one review of the book [book_id] and its comments, on which
 *   the user can vote.
 */
class ReviewModel(
    val book_id: Int = 0,
    val review_id: Int = 0,
) : ScreenModel {

    val browseNetworkDataSource: BrowseNetworkDataSource = Injekt.get()
    val commentNetworkDataSource: CommentNetworkDataSource = Injekt.get()
    private val bookScreenNetworkDataSource: BookScreenNetworkDataSource = Injekt.get()

    val snackbarHostState = SnackbarHostState()

    val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    /**
     * The paged list of all reviews: one paging stream for the model's life, which the screen
     * reloads itself on a refresh.
     */
    val collectionFlow: StateFlow<Flow<PagingData<BookReviewsEntity>>> by lazy {
        // lazy, so only the list form ever builds the pager. take(1) hands CollectionFlow one
        // state, so later changes such as isRefresh never rebuild it. Eagerly keeps the stream for
        // the model's life, and until it emits, collectors get an empty flow.
        CollectionFlow(state.take(1), this).stateIn(screenModelScope, SharingStarted.Eagerly, emptyFlow())
    }

    init {
        // A review_id of 0 is the list form, which loads nothing here.
        if (review_id != 0) {
            getReview()
            getComment()
        }
    }

    /** A paging source over all reviews; it reports the end of each load to [isRefresh]. */
    internal fun pagingSource(isRefresh: (Boolean) -> Unit) = ReviewPagingSource(this, isRefresh)

    /** Sets whether a load of the list is running. */
    fun isRefresh(refresh: Boolean) {
        mutableState.update { it.copy(isRefresh = refresh) }
    }

    /** Marks the list as reloading; the screen then reloads its pages. */
    fun refresh() {
        // Only sets the flag. The screen itself reloads its pages, and the paging source clears
        // the flag.
        isRefresh(true)
    }

    /**
     * Loads the review from the reviews of its book; a review the book does not have is an error.
     */
    private fun getReview() {
        // The book's reviews are fetched as a whole and the one with review_id is picked from
        // them. With duplicate ids, the first one wins.
        requestWithList(
            request = { bookScreenNetworkDataSource.bookReview(book_id) },
            coroutineScope = screenModelScope,
            successUnit = { reviews ->
                val review = reviews.firstOrNull { it.id == review_id }
                mutableState.update {
                    // isLoading ends in both branches, so the screen never stays on progress.
                    if (review != null) {
                        it.copy(review = review, isLoading = false)
                    } else {
                        it.copy(isLoading = false, isError = true, isErrorText = "Рецензия не найдена")
                    }
                }
            },
            errorUnit = { message ->
                mutableState.update { it.copy(isLoading = false, isError = true, isErrorText = message) }
            },
        )
    }

    /** Loads the review's comments; a failure is shown in the snackbar. */
    fun getComment() {
        requestWithList(
            request = { GetCommentRequest(this)() },
            coroutineScope = screenModelScope,
            successUnit = GetCommentUpdateState(this),
            errorUnit = GetCommentErrorHandler(this),
        )
    }

    /**
     * Sends the vote, then loads the comments again so the counts follow the server.
     */
    fun voteComment(comment: VoteComment) {
        requestNotResult(
            request = { VoteCommentRequest(comment, this)() },
            coroutineScope = screenModelScope,
            successUnit = { getComment() },
            errorUnit = { message -> errorMessage(message) },
        )
    }

    /**
     * Posts [body] as a comment of the given [type] on the review; the server's answer is shown in
     * the snackbar, and on success the comments are loaded again.
     */
    fun createComment(body: String, type: Int) {
        requestNotResult(
            request = { commentNetworkDataSource.createComment("review", review_id, body, type) },
            coroutineScope = screenModelScope,
            successUnit = { message ->
                getComment()
                errorMessage(message)
            },
            errorUnit = { message -> errorMessage(message) },
        )
    }

    /** Shows [text] in the snackbar. */
    fun errorMessage(text: String) {
        // Launched so the caller does not wait for the snackbar to be dismissed.
        screenModelScope.launch { ErrorMessageAction(this@ReviewModel, text)() }
    }

    /**
     * The state of both forms: whether the list of all reviews is reloading, and the one review
     * with its comments.
     */
    data class State(
        val review: BookReviewsEntity? = null,
        val comments: List<CommentEntity> = listOf(),
        val isLoading: Boolean = true,
        val isError: Boolean = false,
        val isErrorText: String = "",
        val isRefresh: Boolean = false,
    )
}
