package ru.dorletix.dorletix.ui.screen.reader

import android.app.Application
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Immutable
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.logcat
import ru.dorletix.core.requestNotResult
import ru.dorletix.core.requestResultMessage
import ru.dorletix.core.requestWith
import ru.dorletix.data.db.book.ChapterEntity
import ru.dorletix.data.db.book.Tickets
import ru.dorletix.data.db.comment.CommentEntity
import ru.dorletix.data.db.reader.ReadEntity
import ru.dorletix.data.db.reader.ReaderPay
import ru.dorletix.domain.book.BookScreenNetworkDataSource
import ru.dorletix.domain.comment.CommentNetworkDataSource
import ru.dorletix.domain.reader.ReaderNetworkDataSource
import ru.dorletix.domain.user.UserNetworkDataSource
import ru.dorletix.domain.user.UserPreferences
import ru.dorletix.dorletix.ui.screen.comment.VoteComment
import ru.dorletix.dorletix.ui.screen.reader.setting.ReaderSettingStore
import ru.dorletix.presentation.components.webview.CustomWebViewSelect
import ru.dorletix.presentation.components.webview.WebViewHolder
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get
import java.util.Timer

/**
 * The reader of one book: the open chapter's text in a web view, its comments, the book's chapter
 * list for the contents sheet, and the paywall of a locked chapter with the user's balance, tickets
 * and the book's ticket packs. Buying is the server's: the model sends the purchase request and
 * then loads the chapter, tickets and balance again; it never opens a chapter by itself.
 */
class ReaderScreenModel(
    val bookId: Int,
    chapter: Int,
    val readerNetworkDataSource: ReaderNetworkDataSource = Injekt.get(),
    val bookScreenNetworkDataSource: BookScreenNetworkDataSource = Injekt.get(),
    val commentNetworkDataSource: CommentNetworkDataSource = Injekt.get(),
    private val userNetworkDataSource: UserNetworkDataSource = Injekt.get(),
    private val userPreferences: UserPreferences = Injekt.get(),
) : ScreenModel {

    val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    val snackbarHostState = SnackbarHostState()

    val settingReader = ReaderSettingStore()

    /**
     * Holds the chapter's web view, whose text selection offers the typo report; released when the
     * screen or the model is disposed.
     */
    var webView: WebViewHolder? = WebViewHolder(Injekt.get<Application>(), selectedText = true)

    /**
     * The open chapter; the requests read it when they run.
     */
    var chapterId: Int = chapter
        private set

    /**
     * Read once when the model is built, so a later avatar change is not shown.
     */
    val userAvatar: String = userPreferences.authAvatarUser().get()

    /**
     * The user's balance as last loaded; every handler copies it into the state.
     */
    var userBalance: Float = userPreferences.userBalance().get().toFloatOrNull() ?: 0f
        private set

    /**
     * Hides the reader's floating buttons a while after the last touch.
     */
    var timerVisibleButton: Timer? = null

    init {
        screenModelScope.launch { ReaderScreenModelInitJob(this@ReaderScreenModel).invoke() }
    }

    /**
     * Loads the open chapter: its text into the web view, or the paywall when it is locked.
     */
    suspend fun getChapter() = coroutineScope { GetChapterJob(this@ReaderScreenModel).invoke(this) }

    /**
     * Loads the open chapter again without reloading the page, e.g. for its like.
     */
    suspend fun updateChapter() = coroutineScope { UpdateChapterJob(this@ReaderScreenModel).invoke(this) }

    /**
     * Loads the book's chapter list for the contents sheet.
     */
    suspend fun getBook() = coroutineScope { GetBookJob(this@ReaderScreenModel).invoke(this) }

    suspend fun getComment() = coroutineScope { GetCommentJob(this@ReaderScreenModel).invoke(this) }

    fun errorState(text: String) {
        mutableState.update { it.copy(isLoading = false, errorMessage = text) }
    }

    /**
     * Opens the chapter with [id].
     */
    fun newChapter(id: Int) {
        // Set before the load starts, because the chapter jobs read chapterId when they run. A
        // second call made before the first load runs sends that load to the new chapter too.
        chapterId = id
        // Clears the last failure so the screen leaves its error view for the new load.
        mutableState.update { it.copy(errorMessage = null) }
        screenModelScope.launch { getChapter() }
    }

    /**
     * Opens the next chapter when [isNext] is true, else the previous one; a neighbour the server
     * reports as "false" does not exist.
     */
    fun navigateChapter(isNext: Boolean) {
        // Nothing to navigate from while no chapter is loaded, for example during loading or while
        // the paywall is shown.
        val entity = state.value.readerEntity ?: return
        // Any neighbour that is not a number, such as the server's "false", makes this a no-op.
        val id = (if (isNext) entity.next_chap else entity.prev_chap).toIntOrNull() ?: return
        newChapter(id)
    }

    fun getChapterList() {
        // The chapter list shares commentLoading with the comments, so either load shows the same
        // progress.
        mutableState.update { it.copy(commentLoading = true, dataError = false, errorData = "") }
        screenModelScope.launch { getBook() }
    }

    fun likeChapter() {
        requestNotResult(
            { readerNetworkDataSource.chapterLike(chapterId) },
            screenModelScope,
            { updateChapter() },
            ::showMessage,
        )
    }

    /**
     * Sends the vote, then reloads the comments so their counts are current.
     */
    fun voteComment(voteComment: VoteComment) {
        requestNotResult(
            VoteCommentRequest(voteComment, this)::invoke,
            screenModelScope,
            { getComment() },
            ::showMessage,
        )
    }

    /**
     * Asks the server to buy the open chapter, with a ticket when [isTicket] is true, else with
     * the balance.
     */
    fun payClickPayment(isTicket: Boolean) {
        // Taken before the request runs, so the purchase is for the chapter shown at the tap even
        // if chapterId changes meanwhile.
        val id = chapterId
        requestNotResult(
            {
                if (isTicket) {
                    bookScreenNetworkDataSource.buyChaptersByTicket(bookId, listOf(id))
                } else {
                    bookScreenNetworkDataSource.buyChapter(bookId, id)
                }
            },
            screenModelScope,
            { message ->
                showMessage(message)
                // The chapter is reloaded because only the server unlocks it. getChapter returns
                // when its load ends, so bookPrice runs after it.
                getChapter()
                bookPrice()
            },
            ::showMessage,
        )
    }

    /**
     * Asks the server to sell the book's ticket pack [ticketNum] (1-based) for the balance.
     */
    fun payTicket(ticketNum: Int) {
        requestNotResult(
            { bookScreenNetworkDataSource.buyTicket(bookId, ticketNum) },
            screenModelScope,
            { message ->
                showMessage(message)
                // Only the paywall's figures are reloaded. The chapter stays locked until it is
                // bought.
                bookPrice()
            },
            ::showMessage,
        )
    }

    /**
     * Loads what the paywall offers: the book's ticket packs, the user's tickets for the book and
     * the balance.
     */
    fun bookPrice() {
        // The three requests run independently and each updates the state when it lands. A failed
        // book or balance request is only logged, and the paywall keeps its old figures.
        requestWith(
            { bookScreenNetworkDataSource.book(bookId) },
            screenModelScope,
            { book -> mutableState.update { it.copy(tickets = book.tickets) } },
            { message -> logcat(LogPriority.ERROR) { "book price: $message" } },
        )
        requestWith(
            { bookScreenNetworkDataSource.userTicket(bookId) },
            screenModelScope,
            { ticket -> mutableState.update { it.copy(ticket = ticket.count) } },
            GetBookTickedErrorHandler,
        )
        updateBalance()
    }

    /**
     * Reloads the balance and keeps the stored one, which the user tab shows, in step with it.
     */
    fun updateBalance() {
        requestWith(
            { userNetworkDataSource.getMeUser() },
            screenModelScope,
            { user ->
                userPreferences.userBalance().set(user.balance ?: "")
                userBalance = user.balance?.toFloatOrNull() ?: 0f
                // purchasedEnabled holds the balance itself, not a flag.
                mutableState.update { it.copy(purchasedEnabled = userBalance) }
            },
            { message -> logcat(LogPriority.ERROR) { "balance: $message" } },
        )
    }

    /**
     * Sends the typo report of the selected text; the sheet closes once the server took it.
     */
    fun suggestFix(suggestFix: CustomWebViewSelect.SuggestFix) {
        requestResultMessage(
            { readerNetworkDataSource.suggestFix(bookId, chapterId, suggestFix) },
            screenModelScope,
            { message ->
                dismissDialog()
                showMessage(message)
            },
            ::showMessage,
        )
    }

    fun changeDialog(dialog: Dialog) {
        // Only one dialog is shown at a time; opening one replaces any other.
        mutableState.update { it.copy(dialog = dialog) }
    }

    fun dismissDialog() {
        mutableState.update { it.copy(dialog = null) }
    }

    fun showCommentAnswerDialog(root: Int) {
        changeDialog(Dialog.CommentAnswerSheet(root))
    }

    fun showCommentAnswerDialog(root: Int, answerCommentInt: Int) {
        changeDialog(Dialog.CommentAnswerSheet(root, answerCommentInt))
    }

    private fun showMessage(message: String) {
        // Launched so callers are not suspended while the snackbar is up.
        screenModelScope.launch { snackbarHostState.showSnackbar(message) }
    }

    override fun onDispose() {
        // The timer is cancelled so its task cannot fire on a disposed screen.
        timerVisibleButton?.cancel()
        timerVisibleButton = null
        // The web view is destroyed and the reference cleared, so nothing uses it after disposal.
        webView?.destroyWebView()
        webView = null
    }

    sealed interface Dialog {
        data class FullCover(val img: String) : Dialog
        data object ContentSheet : Dialog
        data class CommentAnswerSheet(val root: Int, val answerCommentInt: Int? = null) : Dialog
        data class CommentSheet(val chapter: Int) : Dialog
        data class SuggestFixSheet(val suggestFix: CustomWebViewSelect.SuggestFix) : Dialog
    }

    /**
     * The reader's state. [readerEntity] is the open chapter, null while a locked chapter shows
     * its paywall ([showLocked], with [purchasedRequest] from the server); [purchasedEnabled] is
     * the user's balance the paywall weighs against the price, [ticket] the user's tickets for
     * the book and [tickets] the book's ticket packs. [chapter] is the contents sheet's list:
     * [commentLoading] while it (or the comments) load, [dataError] with [errorData] when it
     * failed. [topListComment] are the chapter's comments; [errorMessage] is set when the chapter
     * could not be loaded.
     */
    @Immutable
    data class State(
        val dialog: Dialog? = null,
        val readerEntity: ReadEntity? = null,
        val chapter_id: Int = 0,
        val isLoading: Boolean = true,
        val locked: Boolean = false,
        val showLocked: Boolean = false,
        val purchasedRequest: ReaderPay? = null,
        val purchasedEnabled: Float = 0f,
        val ticket: Int = 0,
        val tickets: List<Tickets> = listOf(),
        val chapter: List<ChapterEntity> = listOf(),
        val commentLoading: Boolean = false,
        val dataError: Boolean = false,
        val errorData: String = "",
        val topListComment: List<CommentEntity> = listOf(),
        val errorMessage: String? = null,
    ) {
        fun isPay(): Boolean = showLocked

        /**
         * Any non-null message counts as an error, even an empty one.
         */
        fun isError(): Boolean = errorMessage != null

        fun isErrorText(): String = errorMessage ?: ""
    }
}
