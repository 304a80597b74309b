/*
 * Shows one review of a book and its comments as a Voyager screen. Content creates a ReviewModel
 * for the book and review ids, collects its state and passes it to a scaffold with a toolbar, a
 * comment input bar, a snackbar and the review list. Creating a comment and voting go to the
 * model, while taps on users, the book or replies push other screens onto the navigator.
 */
package ru.dorletix.dorletix.ui.screen.review

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import ru.dorletix.core.components.material.BottomAppBar
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.screen.review.ReviewContent
import ru.dorletix.presentation.screen.review.component.ReviewBottomBar
import ru.dorletix.presentation.screen.review.component.ReviewToolbar
import ru.dorletix.dorletix.ui.screen.book.BookScreen
import ru.dorletix.dorletix.ui.screen.comment.CommentAnswersScreen
import ru.dorletix.dorletix.ui.tabs.user.UserScreen

class ReviewDiteilScreen(
    private val book_id: Int,
    private val review_id: Int
) : Screen {
    /**
     * The key is read from uniqueScreenKey once per instance, so two screens for the same review
     * are separate stack entries, and each gets its own screen model.
     */
    override val key: ScreenKey = uniqueScreenKey
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        // currentOrThrow throws if no Navigator is provided above this composable.
        val navigator = LocalNavigator.currentOrThrow
        // Logs start and disposal with the screen key and review id, so navigation can be traced
        // in logcat.
        LifecycleEffect(
            onStarted = {
                Log.d("Navigator", "Start screen #${key} + idReview#${review_id}")
            },
            onDisposed = {
                Log.d("Navigator", "Dispose screen #${key} + idReview#${review_id}")
            }
        )
        // Back handling is always enabled, so system back pops this screen just as the toolbar
        // back button does.
        BackHandler(true) { navigator.pop() }
        // The model is kept across recompositions while the screen stays in the navigator, so the
        // ids are read only when it is first created.
        val viewModel = rememberScreenModel { ReviewModel(book_id, review_id) }
        val state by viewModel.state.collectAsState()
        // The draft comment lives only in composition; it is lost when the screen leaves the stack.
        var textField by remember { mutableStateOf("") }
        val listState = rememberLazyListState()

        // The answer callbacks differ: onAnswerClick opens the thread rooted at comment_id with
        // answer_id passed as answerCommentInt, while onAnswersClick opens the thread rooted at
        // children_id with no answer target.
        ScaffoldPadding(
            topBar = {
                ReviewToolbar(
                    state = state,
                    onBackClick = navigator::pop,
                    onUserClick = { id -> navigator.push(UserScreen(id)) },
                )
            },
            bottomBar = {
                BottomAppBar(contentPadding = PaddingValues(0.dp)) {
                    // The current draft and the type chosen in the bar go to the model; the draft
                    // is not cleared here.
                    ReviewBottomBar(
                        answerComment = textField,
                        createComment = { type -> viewModel.createComment(textField, type) },
                        onValueChange = { newComment -> textField = newComment },
                    )

                }
            },
            snackbarHost = {SnackbarHost(hostState = viewModel.snackbarHostState)},

            )  { padding ->
            ReviewContent(
                padding = padding,
                listState = listState,
                state = state,
                onUserClick = { id -> navigator.push(UserScreen(id)) },
                onVoteClick = viewModel::voteComment,
                onReviewBookClick = { id -> navigator.push(BookScreen(id)) },
                onAnswerClick = { answer_id, comment_id -> navigator.push(CommentAnswersScreen(bookId = book_id, review = review_id, root = comment_id, answerCommentInt = answer_id)) },
                onAnswersClick = { children_id -> navigator.push(CommentAnswersScreen(bookId = book_id, review = review_id, root = children_id)) },

                )
        }
    }

}
