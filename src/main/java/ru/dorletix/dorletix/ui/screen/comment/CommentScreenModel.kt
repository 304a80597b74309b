package ru.dorletix.dorletix.ui.screen.comment

import androidx.compose.material3.SnackbarHostState
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.dorletix.core.requestNotResult
import ru.dorletix.data.db.comment.CommentEntity
import ru.dorletix.domain.comment.CommentNetworkDataSource
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The comments of a book (`bookId`) or a chapter (`chapterId`), or, with a non-zero [root], the
 * answers under one comment of a book, a review (`bookId`, `reviewId`), a blog post (`postId`) or a
 * chapter. Posts new comments and answers and votes on comments; after each the list is loaded
 * again.
 */
class CommentScreenModel(
    val bookId: Int = 0,
    val chapterId: Int = 0,
    val reviewId: Int = 0,
    val postId: Int = 0,
    val root: Int = 0,
    /** The comment type the list is filtered by when it has no [root]; null lists every type. */
    val type: Int? = null,
    val commentNetworkDataSource: CommentNetworkDataSource = Injekt.get(),
) : ScreenModel {

    val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    val snackbarHostState = SnackbarHostState()

    init {
        // The first load. The state starts with isLoading true, so the screen shows progress until
        // this lands.
        screenModelScope.launch { initCommentAnswer() }
    }

    /**
     * Loads the list again in the background; the list on screen stays until the answer comes.
     */
    fun getComment() {
        screenModelScope.launch { updateCommentAnswer() }
    }

    /**
     * Loads the comments, or the answers under [root], and returns once the state holds them or
     * the error.
     */
    suspend fun getCommentAnswer() {
        // coroutineScope returns only once everything started in it has ended, which is what lets
        // a caller await the load. A failure inside it is rethrown to the caller.
        coroutineScope { loadCommentAnswer(this@CommentScreenModel) }
    }

    /**
     * Posts [commentBody] as a comment of the given [type] on the book or chapter, as an answer to
     * the comment [answerComment] (0 for a new thread). The server's answer is shown in the
     * snackbar; on success the list is loaded again.
     */
    fun createComment(createComment: CreateComment, commentBody: String, value: Int, answerComment: Int) {
        // The reload is started before the snackbar because showMessage suspends until the
        // snackbar goes away. In the other order, the list would wait on the user.
        requestNotResult(
            request = { createCommentRequest(createComment, commentBody, value, answerComment) },
            coroutineScope = screenModelScope,
            successUnit = { message ->
                getComment()
                showMessage(message)
            },
            errorUnit = { message -> showMessage(message) },
        )
    }

    /**
     * Sends the vote, then loads the list again so the counts follow the server.
     */
    fun voteComment(voteComment: VoteComment) {
        requestNotResult(
            request = { voteCommentRequest(voteComment) },
            coroutineScope = screenModelScope,
            successUnit = { getComment() },
            errorUnit = { message -> showMessage(message) },
        )
    }

    private suspend fun showMessage(message: String) {
        // showSnackbar suspends until the snackbar is dismissed or times out. Messages shown close
        // together queue one after another.
        snackbarHostState.showSnackbar(message, withDismissAction = true)
    }

    /**
     * [commentEntity] is the list as the server sends it: the comments, or the root comment
     * followed by its answers.
     */
    data class State(
        val isLoading: Boolean = true,
        val isError: Boolean = false,
        val isErrorText: String = "",
        val commentEntity: List<CommentEntity> = listOf(),
    )
}
