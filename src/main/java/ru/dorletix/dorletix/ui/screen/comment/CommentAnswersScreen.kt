/*
 * Shows the replies under one root comment and lets the user post a reply, vote, or open an
 * author's profile. The constructor fields decide which kind of thread the screen model loads and
 * which kind of comment creation is requested. The screen model's state then picks a loading,
 * content or error view. Two remembered values, the input text and the selected reply target, are
 * shared by the list and the bottom bar: tapping Answer in the list sets the target, and sending
 * reads both. The target can also be preset from answerCommentInt once the list is shown.
 */
package ru.dorletix.dorletix.ui.screen.comment

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import androidx.activity.compose.BackHandler
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import ru.dorletix.R
import ru.dorletix.core.components.material.BottomAppBar
import ru.dorletix.data.db.comment.AuthorAnswer
import ru.dorletix.data.db.comment.Owner
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.EmptyScreenAction
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.screen.comment.CommentAnswersContent
import ru.dorletix.presentation.screen.comment.component.CommentToolBar
import ru.dorletix.presentation.screen.review.component.ReviewBottomBar
import ru.dorletix.dorletix.ui.tabs.user.UserScreen

/**
 * A zero in bookId, chapter, review or post means that id is absent. root is the comment whose
 * replies are shown, and it is the fallback reply target.
 */
class CommentAnswersScreen(
    val bookId: Int =0,
    val chapter: Int =0,
    val review: Int =0,
    val post: Int =0,
    val root: Int,
    val answerCommentInt: Int? = null
):Screen{
    /**
     * uniqueScreenKey gives each instance its own key, so two screens built with the same
     * arguments do not share a remembered screen model.
     */
    override val key = uniqueScreenKey

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The order of the branches matters. With bookId=5 and review=3, the first test fails on
        // review, so the review branch runs with both ids. If bookId, review and post are all 0,
        // the chapter branch is used even when chapter is also 0.
        val screenModel = rememberScreenModel {
            when{
                bookId !=0 && review==0 ->CommentScreenModel(bookId=bookId,root=root)
                review !=0 ->CommentScreenModel(bookId=bookId,reviewId=review,root=root)
                post !=0 ->CommentScreenModel(postId=post,root=root)
                else ->CommentScreenModel( chapterId = chapter,root=root)
            }
        }
        val state by screenModel.state.collectAsState()

        var textField by remember { mutableStateOf(value = "") }
        // Null means a sent message replies to root itself.
        var answerCommentUser by remember { mutableStateOf<AuthorAnswer?>(null) }
        ScaffoldPadding(
            topBar = {
                if (chapter == 0) {
                    CommentToolBar(
                        titleContent = "Ответы",
                        backButton = true,
                        onClickBack = navigator::pop
                    )
                }
            },
            bottomBar = {
                BottomAppBar(
                    contentPadding = PaddingValues(0.dp),
                    windowInsets = WindowInsets.ime,
                ) {
                    ReviewBottomBar(
                        answerComment = textField,
                        answerCommentUser = answerCommentUser,
                        onCancelAnswerComment = { answerCommentUser = null },
                        createComment = {
                            screenModel.createComment(
                                createComment =if (bookId!=0)CreateComment.CreateCommentBook else CreateComment.CreateCommentChapter,
                                commentBody = textField,
                                value = it,
                                answerComment = answerCommentUser?.root ?: root,
                            )
                        },
                        onValueChange = { textField = it },
                    )
                }
            },
            snackbarHost = {SnackbarHost(screenModel.snackbarHostState)}
        )
        { contentPadding ->
            when{
                state.isLoading ->{ LoadingScreen(Modifier)}
                !state.isError ->{
                    CommentAnswersContent(
                        listComment=state.commentEntity,
                        onClickAnswer = { author, answerComment ->
                            answerCommentUser = createAuthorAnswer(author, answerComment)
                        },
                        onClickVote = {screenModel.voteComment(it)},
                        onClickUser = {navigator.push(UserScreen(it))},
                        contentPadding=contentPadding
                    )
                    // Keyed on Unit, this runs once when the content branch enters composition and
                    // looks up answerCommentInt in the list as it was loaded then. If no comment
                    // matches, or the match has no author, the target is set to null.
                    LaunchedEffect(Unit){
                        if (answerCommentInt != null){
                            answerCommentUser =
                                if (state.commentEntity.find { comment -> comment.id == answerCommentInt }?.author != null)
                                    createAuthorAnswer(
                                        state.commentEntity.find { comment -> comment.id == answerCommentInt }?.author!!,
                                        root
                                    )
                                else null
                        }
                    }
                    // answerCommentInt is a val, so this key never changes and the effect runs
                    // only once. A thread that holds a single comment and has no preset target
                    // closes the screen.
                    LaunchedEffect (answerCommentInt == null){
                        if (state.commentEntity.size==1 && answerCommentInt == null) navigator.pop()
                    }
                    BackHandler(enabled = true) {
                        navigator.pop()
                    }
                }
                else -> {
                    // Retry asks the screen model to load the comments again, and the error text
                    // is shown when there is one.
                    EmptyScreen(
                        if (state.isErrorText != "" ) state.isErrorText else "",
                        actions = listOf(
                            EmptyScreenAction(
                                R.string.action_retry,
                                icon=Icons.Outlined.Refresh
                            ) { screenModel.getComment() }
                        ),
                    )
                }
            }
        }
    }
}

/**
 * Builds an AuthorAnswer positionally from the author's id, the given root, login and avatar.
 * Callers pass the value that the list gives with the clicked comment, or the screen root for a
 * preset target.
 */
fun createAuthorAnswer(author: Owner, root: Int): AuthorAnswer = AuthorAnswer(
        author.id,
        root,
        author.login,
        author.avatar,
    )
