/*
 * Shows the comments of a book or of a chapter, with a bottom bar for posting a new comment and
 * links into answer threads and user profiles. Content picks a CommentScreenModel by id, collects
 * its state and shows a loading view, the comment list, or an error with a retry action. The typed
 * text is held in this composable and shared between the bottom bar's display and the posted body.
 * Posting, voting and reloading all go through the same screen model, and a non-zero bookId wins
 * over chapter in every branch.
 */
package ru.dorletix.dorletix.ui.screen.comment

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import logcat.logcat
import ru.dorletix.R
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.EmptyScreenAction
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.screen.comment.CommentContent
import ru.dorletix.presentation.screen.comment.component.CommentToolBar
import ru.dorletix.presentation.screen.review.component.ReviewBottomBar
import ru.dorletix.core.components.material.BottomAppBar
import ru.dorletix.dorletix.ui.tabs.user.UserScreen

/**
 * Both ids default to 0, which the code treats as absent; for example, bookId = 5 with chapter =
 * 12 still shows and posts book comments.
 */
class CommentScreen(
    val bookId: Int = 0,
    val chapter: Int = 0,
    keyScreen: String = ""
) :
    Screen {
    /**
     * An empty keyScreen falls back to uniqueScreenKey, so each instance gets its own key unless
     * the caller passes one; the same key is written in the lifecycle log lines at the end.
     */
    override val key = keyScreen.ifEmpty { uniqueScreenKey }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val stateList = rememberLazyListState()
        // Kept with remember, so the draft survives recomposition; it is both the text the bar
        // displays and the commentBody sent when posting.
        var textField by remember { mutableStateOf("") }

        // A book id takes precedence; otherwise the comments belong to the chapter
        val screenModel = rememberScreenModel {
            if (bookId != 0) CommentScreenModel(bookId = bookId)
            else CommentScreenModel(chapterId = chapter)
        }

        // Recomposes whenever the model emits a new state; isLoading, isError, isErrorText and
        // commentEntity are all read from this one snapshot.
        val state by screenModel.state.collectAsState()

        // The toolbar is shown only when chapter is 0, so a screen opened for a chapter has no top
        // bar or back button here, even if bookId is also set.
        ScaffoldPadding(
            topBar = {
                if (chapter == 0) CommentToolBar(
                    titleContent = "Комментарии",
                    backButton = true
                ) {
                    navigator.pop()
                }
            },
            bottomBar = {
                BottomAppBar(
                    windowInsets = WindowInsets.ime,
                    contentPadding = PaddingValues(0.dp)
                ) {
                    // The posted comment's type follows the same rule as the screen model: book
                    // comments when bookId is non-zero, chapter comments otherwise; the comment
                    // type comes from the bar's callback, and a new comment has no parent (0).
                    ReviewBottomBar(
                        answerComment = textField,
                        createComment = {
                            screenModel.createComment(
                                createComment = if (bookId != 0) CreateComment.CreateCommentBook
                                else CreateComment.CreateCommentChapter,
                                commentBody = textField,
                                value = it,
                                answerComment = 0
                            )
                        },
                        onValueChange = { textField = it }
                    )
                }
            },
            snackbarHost = { SnackbarHost(hostState = screenModel.snackbarHostState) },
        ) { paddingValues ->
            if (state.isLoading) {
                // Loading is checked first, so an error flag is only shown once isLoading is
                // false.
                LoadingScreen(
                    modifier = Modifier
                )
            } else {
                if (!state.isError) {
                    // Both answer callbacks open a CommentAnswersScreen rooted at the tapped
                    // comment; onClickAnswer also passes answerId as answerCommentInt, while
                    // onClickOpenAnswer leaves it at its default, and each keeps the
                    // book-over-chapter choice.
                    CommentContent(
                        listComment = state.commentEntity,
                        state = stateList,
                        contentPadding = paddingValues,
                        onClickAnswer = { answerId, commentId ->
                            navigator.push(
                                if (bookId != 0) CommentAnswersScreen(
                                    bookId = bookId,
                                    root = commentId,
                                    answerCommentInt = answerId
                                )
                                else CommentAnswersScreen(
                                    chapter = chapter,
                                    root = commentId,
                                    answerCommentInt = answerId
                                ),
                            )
                        },
                        onClickOpenAnswer = { commentId ->
                            navigator.push(
                                if (bookId != 0) CommentAnswersScreen(
                                    bookId = bookId,
                                    root = commentId
                                )
                                else CommentAnswersScreen(
                                    chapter = chapter,
                                    root = commentId
                                ),
                            )
                        },
                        onClickOpenUser = { userId ->
                            navigator.push(
                                UserScreen(user_id = userId)
                            )
                        },
                        onClickVote = { screenModel.voteComment(it) }
                    )
                } else {
                    // The retry action reloads through getComment on the same screen model, so a
                    // successful reload replaces this view via the collected state.
                    EmptyScreen(
                        message = state.isErrorText.ifEmpty { "" },
                        actions = listOf(
                            EmptyScreenAction(
                                R.string.action_retry,
                                Icons.Outlined.Refresh
                            ) { screenModel.getComment() }
                        )
                    )
                }
            }
        }

        // Logs under the tag Navigator when the screen starts and when it is disposed, naming it
        // by key, which helps tell apart instances that share a generated or supplied key.
        LifecycleEffect(
            onStarted = { logcat(tag = "Navigator") { "Start screen #$key" } },
            onDisposed = { logcat(tag = "Navigator") { "Disposed screen #$key" } }
        )
    }
}
