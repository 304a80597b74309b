/*
 * Shows one blog post as a Voyager screen: a toolbar with the author, then the title, the post
 * body and its comments in one scrolling list. State comes from a BlogListScreenModel built with
 * the post id, and its comment list decides whether comment rows or a placeholder follow the
 * header. The body is drawn through the model's web view, which gets a WebViewClient once and is
 * updated whenever the system dark theme changes. When the screen is disposed, the web view is
 * destroyed only if its onDispose flag is set, and the model's reference is then cleared.
 */
package ru.dorletix.dorletix.ui.tabs.browser.allblog

import android.annotation.SuppressLint
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.activity.compose.BackHandler
import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import ru.dorletix.core.components.FastScrollLazyColumn
import ru.dorletix.data.db.screenmain.BlogEntity
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.components.webview.WebViewClient
import ru.dorletix.presentation.screen.comment.CommentPushOpenAnswerItem
import ru.dorletix.presentation.screen.team.component.TeamDescription
import ru.dorletix.presentation.tabs.browse.blog.blogDetail.BlogDetailToolbar
import ru.dorletix.dorletix.ui.screen.comment.CommentAnswersScreen
import ru.dorletix.dorletix.ui.tabs.user.UserScreen

class BlogDetailScreen (
    val post: BlogEntity,
    ) : Screen {
    /**
     * uniqueScreenKey gives every instance its own key, so two detail screens for the same post
     * get separate screen models.
     */
    override val key = uniqueScreenKey

    @SuppressLint("SetJavaScriptEnabled")
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The model is created once for this screen's key with the post id, so a different post
        // object on recomposition would not rebuild it.
        val model = rememberScreenModel { BlogListScreenModel(post.id) }
        val state by model.state.collectAsState()
        val context = LocalContext.current
        val stateLazyList = rememberLazyListState()
        // System back pops this screen, the same as the toolbar's back button.
        BackHandler(enabled = true) {
            navigator.pop()
        }
        ScaffoldPadding(
            topBar = {
                BlogDetailToolbar(
                    userLogin = post.author,
                    userAvatar = post.avatar,
                    onClickUser = { navigator.push(UserScreen(post.author_id)) },
                    onBackClicked = { navigator.pop() },
                )
            },
            snackbarHost = {SnackbarHost(hostState = model.snackbarHostState)},
        ){contentPadding->
            FastScrollLazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                state = stateLazyList,
                contentPadding = PaddingValues(top = contentPadding.calculateTopPadding()),
            ) {
                // Title, body and the "Comments" heading form one list item, so they scroll
                // together with the comment rows below them.
                item{
                    Column(
                    ){
                        Text(text = post.title,
                            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.headlineSmall
                        )
                        // СОДЕРЖАНИЕ
                        TeamDescription(
                            post.body,
                            model.webView,
                            modifier = Modifier.padding(top = 8.dp).padding(horizontal = 8.dp),
                        )
                        // Комменты
                        Column(
                            modifier = Modifier.padding(start = 16.dp, end = 16.dp).padding(top = 8.dp).fillMaxWidth(1f),
                        ) {
                            Column(){
                                Text(text = "Комментарии",
                                    modifier = Modifier.padding(
                                        top = 16.dp, end = 10.dp
                                    ),
                                    fontSize = 20.sp,
                                    style = MaterialTheme.typography.titleMedium)
                            }
                        }
                    }
                }
                // An empty comment list emits one item with the placeholder that asks for the first
                // comment.
                if(state.commentEntity.isNotEmpty()) {
                    // Every comment row shares one contentType, so Compose can reuse row
                    // compositions while scrolling. An answer opens CommentAnswersScreen with the
                    // post id followed by the child id and then the parent id. Reaching the end of
                    // the answers passes only the parent id. Votes go straight to the model.
                    items(
                        items = state.commentEntity,
                        contentType = {"comment_review_item"}
                    ) { item ->
                        CommentPushOpenAnswerItem(
                            onUserClick = {navigator.push(UserScreen(it))},
                            comment = item,
                            onAnswer = {parent_id,child_id -> navigator.push(CommentAnswersScreen(0,0,0,post.id,child_id,parent_id))},
                            toReplace = {},
                            onEndReach = {parent_id -> navigator.push(CommentAnswersScreen(0,0,0,post.id,parent_id))},
                            onVote = model::voteComment
                        )
                    }
                } else{
                    item{
                        BlogDetailScreenLambdas.noCommentsText(this)
                    }
                }
            }
            // The client is remembered, so it is built once with the web view's state flow. It
            // expects model.webView to be non-null when this first composes.
            val client = remember {
                WebViewClient(
                    model.webView!!._webViewStateFlow,
                    context = context
                )
            }
            // Keyed on Unit, this runs once when the content enters composition and hands the
            // client to the web view. The safe call skips it if the web view is already gone.
            LaunchedEffect(Unit) {
                model.webView?.loadClient(client)
            }
            val isDark = isSystemInDarkTheme()
            // Keyed on the theme flag, this runs on first composition and again each time the
            // system theme flips. That refreshes the web view so the rendered body follows light
            // or dark mode.
            LaunchedEffect(isDark) {
                model.webView?.update()
            }
        }
        // Voyager calls onDisposed when the screen leaves for good. The web view is destroyed only
        // when its onDispose flag is true, and model.webView is then set to null. A view whose
        // flag is false stays alive and attached to the model.
        LifecycleEffect(onDisposed = {
            val webView = model.webView
            if(webView != null){
                if(webView.onDispose) {
                    webView.destroyWebView()
                    model.webView = null
                }
            }
        })
    }
}
