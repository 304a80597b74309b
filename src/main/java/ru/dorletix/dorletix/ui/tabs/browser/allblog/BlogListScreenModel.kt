package ru.dorletix.dorletix.ui.tabs.browser.allblog

import android.app.Application
import androidx.compose.material3.SnackbarHostState
import androidx.paging.PagingData
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.dorletix.core.requestNotResult
import ru.dorletix.core.requestWithList
import ru.dorletix.data.db.book.Genre
import ru.dorletix.data.db.comment.CommentEntity
import ru.dorletix.data.db.filter.FilterDao
import ru.dorletix.data.db.screenmain.BlogEntity
import ru.dorletix.domain.comment.CommentNetworkDataSource
import ru.dorletix.domain.mainscreen.BrowseNetworkDataSource
import ru.dorletix.dorletix.ui.screen.comment.VoteComment
import ru.dorletix.network.Result
import ru.dorletix.presentation.components.webview.WebViewHolder
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The model of the blog screens, in two forms:
 * - `BlogListScreenModel(openCat)`: the posts paged through [lastUpdateFlow], filtered by the
 *   chosen category [State.searchQuery]; a non-empty [openCat] opens on the news category;
 * - `BlogListScreenModel(postId)`: one post, shown in [webView], with its comments and votes.
 */
class BlogListScreenModel private constructor(
    val openCat: String,
    val postId: Int,
) : ScreenModel {

    /** The posts, opened on the news category when [openCat] is not empty. */
    constructor(openCat: String) : this(openCat, 0)

    /** The post [postId] and its comments. */
    constructor(postId: Int) : this("", postId)

    /**
     * Taken from Injekt when the model is made, whichever form it has.
     */
    val browseNetworkDataSource: BrowseNetworkDataSource = Injekt.get()
    val commentNetworkDataSource: CommentNetworkDataSource = Injekt.get()
    val filerDao: FilterDao = Injekt.get()

    val snackbarHostState = SnackbarHostState()

    /**
     * One state for both forms; each form uses only its own fields.
     */
    val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    /**
     * The chosen blog category, null for all of them; setting it shows that category's posts.
     */
    @set:JvmName("assignSearchType")
    var searchType: Int?
        get() = state.value.searchQuery
        set(value) {
            // Writing the category into state is what starts a new paging stream. The setter has
            // its own JVM name because setSearchType below would clash with it there.
            mutableState.update { it.copy(searchQuery = value) }
        }

    /** The post's text view; only the one-post form has one. */
    var webView: WebViewHolder? = if (postId != 0) WebViewHolder(Injekt.get<Application>()) else null

    /** The paged posts; a new category starts a new paging stream. */
    val lastUpdateFlow: StateFlow<Flow<PagingData<BlogEntity>>> by lazy {
        // The first category and each change of it start a new stream, while changes of the
        // refresh flag or comments do not. Built on first use.
        StateToPagingFlow(state.distinctUntilChangedBy { it.searchQuery }, this)
            .stateIn(screenModelScope, SharingStarted.Eagerly, emptyFlow())
    }

    init {
        // A postId of 0 always gives the list form, even when the post constructor was used.
        if (postId != 0) {
            getComments()
        } else {
            // The list form loads the categories off the main thread; it has no comments to load.
            screenModelScope.launch(Dispatchers.IO) { loadCatalogList(this@BlogListScreenModel) }
        }
    }

    /** A paging source over the posts of the category [tupe]; it reports the end of each load to [isRefresh]. */
    internal fun getBlogList(isRefresh: (Boolean) -> Unit, tupe: Int?) = BlogPagingSource(this, tupe, isRefresh)

    /** Sets whether a load of the list is running. */
    fun isRefresh(refresh: Boolean) {
        // Called by the paging source and by refresh; the pull indicator follows this flag.
        mutableState.update { it.copy(isRefreshingData = refresh) }
    }

    /** Marks the list as reloading; the screen then reloads its pages. */
    fun refresh() {
        // Only raises the flag; the screen reloads the pages.
        isRefresh(true)
    }

    /** Shows the posts of the category [type], or all posts when null. */
    fun setSearchType(type: Int?) {
        // The same as setting searchType.
        searchType = type
    }

    /**
     * The title of the blog category [topic] from the stored filters: "Type" when no filters are
     * stored, "n" when no category has that id.
     */
    suspend fun getTextType(topic: Int): String = withContext(Dispatchers.IO) {
        val catalogList = filerDao.getCatalogList() ?: return@withContext "Type"
        // The first category with that id gives the title.
        catalogList.blogCats.find { genre -> genre.id == topic }?.title ?: "n"
    }

    /**
     * Sends the vote, then reloads the comments so their counts are current.
     */
    fun voteComment(comment: VoteComment) {
        // The comments are reloaded only after the vote succeeds; a failure shows in the snackbar
        // and leaves them as they were.
        requestNotResult(
            { voteCommentAction(this, comment) },
            screenModelScope,
            { getComments() },
            { message -> snackbarHostState.showSnackbar(message) },
        )
    }

    /** Loads the post's comments; a failure leaves the list as it is. */
    private fun getComments() {
        // The data source's answer is rebuilt as a Result with the same status, data and message.
        // Errors are dropped by NoOpStringCallback.
        requestWithList(
            { commentNetworkDataSource.commentPost(postId).let { Result(it.status, it.data, it.message) } },
            screenModelScope,
            { comments -> mutableState.update { it.copy(commentEntity = comments) } },
            NoOpStringCallback,
        )
    }

    /**
     * The web view is destroyed and dropped, so it is never used after disposal. The list form has
     * none, and the safe call skips it.
     */
    override fun onDispose() {
        webView?.destroyWebView()
        webView = null
    }

    /**
     * The blog categories and the chosen one (list form), the post's comments (post form).
     */
    data class State(
        val searchQuery: Int? = null,
        val listType: List<Genre> = listOf(),
        val isRefreshingData: Boolean = false,
        val commentEntity: List<CommentEntity> = listOf(),
    )
}
