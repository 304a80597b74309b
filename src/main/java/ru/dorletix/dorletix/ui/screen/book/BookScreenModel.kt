package ru.dorletix.dorletix.ui.screen.book

import android.app.Application
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.dorletix.core.requestNotResult
import ru.dorletix.core.requestWith
import ru.dorletix.core.requestWithList
import ru.dorletix.data.db.review.BookReviewsEntity
import ru.dorletix.domain.base.BasePreferences
import ru.dorletix.domain.book.BookScreenNetworkDataSource
import ru.dorletix.domain.bookmark.BookmarkRepository
import ru.dorletix.domain.comment.CommentNetworkDataSource
import ru.dorletix.domain.user.UserPreferences
import ru.dorletix.dorletix.ui.screen.comment.VoteComment
import ru.dorletix.network.Result
import ru.dorletix.presentation.components.webview.WebViewHolder
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The book page: loads the book, then its reviews, related books and comments; keeps the dialog
 * shown over the page, the 18+ confirmation, the like, the bookmark type and comment votes.
 */
class BookScreenModel(
    val bookId: Int,
    val bookScreenNetworkDataSource: BookScreenNetworkDataSource = Injekt.get(),
    val commentNetworkDataSource: CommentNetworkDataSource = Injekt.get(),
    val basePreferences: BasePreferences = Injekt.get(),
    private val userPreferences: UserPreferences = Injekt.get(),
    private val bookmarkRepository: BookmarkRepository = Injekt.get(),
) : ScreenModel {

    /**
     * Starts in Loading. Only Success carries the page sections, so every later update matches on
     * Success and leaves other states as they are.
     */
    val mutableState = MutableStateFlow<BookScreenState>(BookScreenState.Loading)
    val state: StateFlow<BookScreenState> = mutableState.asStateFlow()

    val snackbarHostState = SnackbarHostState()

    /**
     * Holds the description's web view; released when the model is disposed.
     */
    var webView: WebViewHolder? = WebViewHolder(Injekt.get<Application>())

    /**
     * Read once, when the model is built. A new avatar stored afterwards shows only on a new
     * model.
     */
    val userAvatar: String = userPreferences.authAvatarUser().get()

    /**
     * Whether the user has confirmed being over 18; once confirmed it is stored and the gate is not
     * shown again.
     */
    var visibleAge18 by mutableStateOf(userPreferences.visiblyAge18().get())
        /**
         * Changed only through setAgeVisible, which stores the flag first, so the screen and the
         * stored flag agree.
         */
        private set

    /**
     * Mirrors the pull-to-refresh indicator into the Success state.
     */
    var refreshing: Boolean = false
        set(value) {
            // The field keeps the value even outside Success. The state only takes it while the
            // book is shown.
            field = value
            mutableState.update { screenState ->
                when (screenState) {
                    is BookScreenState.Success -> screenState.copy(isRefreshing = value)
                    else -> screenState
                }
            }
        }

    init {
        // Replaces Loading with the first result. updateState is false because there are no
        // sections to keep yet.
        getBook(false)
    }

    /**
     * Loads the book. With updateState true an existing Success keeps its other sections; with
     * false the state is replaced.
     */
    fun getBook(updateState: Boolean) {
        requestWith(
            request = { getBookRequest() },
            coroutineScope = screenModelScope,
            successUnit = GetBookSuccessHandler(this, updateState),
            errorUnit = GetBookErrorHandler(this),
        )
    }

    fun bookReview() {
        requestWithList(
            request = { bookReviewRequest() },
            coroutineScope = screenModelScope,
            successUnit = BookReviewSuccessHandler(this),
            errorUnit = BookReviewErrorHandler(this),
        )
    }

    fun relatedBook() {
        requestWith(
            request = { relatedBookRequest() },
            coroutineScope = screenModelScope,
            successUnit = RelatedBookSuccessHandler(this),
            errorUnit = RelatedBookErrorHandler(this),
        )
    }

    fun bookComment() {
        requestWithList(
            request = { bookCommentRequest() },
            coroutineScope = screenModelScope,
            successUnit = BookCommentUpdater(this),
            errorUnit = BookCommentErrorHandler(this),
        )
    }

    /**
     * Pull to refresh reloads the book on the page; from the error screen the page loads anew.
     */
    fun onRefresh() {
        // A refresh over a shown book keeps the page and its sections. Any other state goes back
        // to Loading and loads from scratch.
        if (mutableState.value is BookScreenState.Success) {
            refreshing = true
            getBook(true)
        } else {
            mutableState.value = BookScreenState.Loading
            getBook(false)
        }
    }

    /**
     * Outside Success the result is dropped, so reviews that arrive before the book are lost.
     */
    fun setResultReview(result: Result<List<BookReviewsEntity>>) {
        mutableState.update { screenState ->
            when (screenState) {
                is BookScreenState.Success -> screenState.copy(bookReview = result)
                else -> screenState
            }
        }
    }

    /**
     * A failure while the book is on screen goes to the snackbar; before that it becomes the
     * Error state.
     */
    fun errorState(text: String) {
        // Checked at the moment of failure. A book that loaded earlier keeps the page, and a later
        // failure only shows a snackbar.
        if (mutableState.value is BookScreenState.Success) {
            showError(text)
        } else {
            mutableState.value = BookScreenState.Error(text)
        }
    }

    fun showError(text: String) {
        // Runs in screenModelScope, so a pending message is cancelled when the screen is disposed.
        screenModelScope.launch { showErrorAction(text) }
    }

    fun setAgeVisible() {
        userPreferences.visiblyAge18().set(true)
        visibleAge18 = true
    }

    /**
     * liked is the book's current state: the like is added when false and removed when true, then
     * the book is reloaded so the icon and the count follow the server.
     */
    fun likeBookmark(liked: Boolean) {
        // getBook(true) keeps the reviews, related books and comments already shown.
        requestNotResult(
            request = { likeBookmarkRequest(liked) },
            coroutineScope = screenModelScope,
            successUnit = { getBook(true) },
            errorUnit = { showErrorAction(it) },
        )
    }

    /**
     * Sets the bookmark type through the bookmark repository, which reports the answer in the
     * snackbar; the book is reloaded afterwards to show the new bookmark.
     */
    fun changeBookmark(type: Int) {
        // onSuccess is not suspending, so it launches changeBookmarkAction in the model's scope.
        bookmarkRepository.changeBookmark(
            tupe = type,
            bookId = bookId,
            snackbarHostState = snackbarHostState,
            coroutineScope = screenModelScope,
            onSuccess = { screenModelScope.launch { changeBookmarkAction() } },
        )
    }

    /**
     * Sends the vote, then reloads the comments so their counts are current.
     */
    fun voteComment(voteComment: VoteComment) {
        // Only the comments are reloaded, not the book.
        requestNotResult(
            request = { voteCommentRequest(voteComment) },
            coroutineScope = screenModelScope,
            successUnit = { bookComment() },
            errorUnit = { showErrorAction(it) },
        )
    }

    /**
     * Ignored unless the book is shown; no dialog can open over Loading or Error.
     */
    fun showDialog(dialog: Dialog) {
        mutableState.update { screenState ->
            when (screenState) {
                is BookScreenState.Success -> screenState.copy(dialog = dialog)
                else -> screenState
            }
        }
    }

    fun dismissDialog() {
        mutableState.update { screenState ->
            when (screenState) {
                is BookScreenState.Success -> screenState.copy(dialog = null)
                else -> screenState
            }
        }
    }

    override fun onDispose() {
        // Destroyed, then cleared, so a second dispose does nothing and the view is not used
        // again.
        webView?.destroyWebView()
        webView = null
    }

    sealed interface Dialog {
        data class FullCover(val url: String) : Dialog
        data object OpenUser : Dialog
        data object BottomSheetInfoName : Dialog
        data object BookmarkSheet : Dialog
    }

    /**
     * A search opened from the book page: a category from the category row, or a genre, fandom or
     * tag from the description, each by its id.
     */
    sealed interface OpenTagSearch {
        data class GenreMainPage(val id: Int) : OpenTagSearch
        data class FandomPage(val id: Int) : OpenTagSearch
        data class GenrePage(val id: Int) : OpenTagSearch
        data class TagPage(val id: Int) : OpenTagSearch
    }
}
