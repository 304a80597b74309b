/*
 * Shows the detail page for one book, identified by bookId, as a Voyager screen. Content gets a
 * per-screen BookScreenModel and collects its state. It passes that state and a set of callbacks
 * to BookScreenContent. Most callbacks either push another screen onto the navigator or ask the
 * model to show a dialog. The dialog is then drawn below the content from the Success state, and a
 * WebViewClient is attached to the model's web view holder once the screen is composed.
 */
package ru.dorletix.dorletix.ui.screen.book

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.logcat
import ru.dorletix.R
import ru.dorletix.core.util.system.toast
import ru.dorletix.presentation.components.webview.WebViewClient
import ru.dorletix.presentation.screen.book.BookScreenContent
import ru.dorletix.presentation.screen.book.components.BookInfoNameSheet
import ru.dorletix.presentation.screen.book.dialog.BookCoverDialog
import ru.dorletix.presentation.tabs.bookmark.component.dialog.BookmarkDialogCallbacks
import ru.dorletix.presentation.tabs.bookmark.component.dialog.ChangeBookmarkDialog
import ru.dorletix.presentation.tabs.bookmark.component.dialog.OpenUserBookDialog
import ru.dorletix.dorletix.presentation.util.AssistContentScreen
import ru.dorletix.dorletix.ui.main.HomeScreen
import ru.dorletix.dorletix.ui.screen.book.chapter.BookChapterScreen
import ru.dorletix.dorletix.ui.screen.collection.collectionList.CollectionList
import ru.dorletix.dorletix.ui.screen.comment.CommentAnswersScreen
import ru.dorletix.dorletix.ui.screen.comment.CommentScreen
import ru.dorletix.dorletix.ui.screen.reader.ReaderScreen
import ru.dorletix.dorletix.ui.screen.review.ReviewDiteilScreen
import ru.dorletix.dorletix.ui.screen.search.SearchScreen
import ru.dorletix.dorletix.ui.screen.team.TeamScreen
import ru.dorletix.dorletix.ui.tabs.user.UserScreen
import ru.dorletix.dorletix.util.system.toShareIntent

class BookScreen(
    private val bookId: Int,
) : Screen, AssistContentScreen {

    /**
     * uniqueScreenKey gives every instance its own key, so pushing BookScreen(it) for a related
     * book keeps a separate screen model from the book already on the stack, even when the ids
     * match.
     */
    override val key = uniqueScreenKey

    private var assistUrl: String? = null
    /**
     * Returns whatever assistUrl holds at the moment, which is null unless something assigns it.
     */
    override fun onProvideAssistUrl() = assistUrl

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        val systemUiController = rememberSystemUiController()
        val scope = rememberCoroutineScope()
        val screenModel = rememberScreenModel { BookScreenModel(bookId) }
        val state by screenModel.state.collectAsState()

        // The surface colour is read here because MaterialTheme is only readable during
        // composition and the onDisposed lambda runs outside it.
        val statusBarBackgroundColor = MaterialTheme.colorScheme.surface
        // When the screen is disposed, the status bar goes back to transparent. Icons are dark
        // when the surface is light: a white surface has luminance 1.0, which is above 0.5, so
        // darkIcons is true.
        LifecycleEffect(
            onStarted = {
                logcat(LogPriority.DEBUG) { "Navigator Start screen #${key}" }
            },
            onDisposed = {
                systemUiController.setStatusBarColor(
                    color = Color.Transparent,
                    darkIcons = statusBarBackgroundColor.luminance() > 0.5,
                    transformColorForLightContent = { Color.Black },
                )
                logcat(LogPriority.DEBUG) { "Navigator Dispose screen #${key}" }
            },
        )

        // One lambda is shared by the content's cover click and the web view's onCoverOpen hook.
        // Both routes open the same FullCover dialog with the clicked image URL.
        val onClickCover: (String) -> Unit = {
            screenModel.showDialog(BookScreenModel.Dialog.FullCover(it))
        }

        // The auth flag is read with get() while composing, so it is a plain value that only
        // refreshes when this composable recomposes for another reason.
        BookScreenContent(
            auth = screenModel.basePreferences.authLoginUser().get(),
            ageVisible = screenModel.visibleAge18,
            ageVisibleClick = screenModel::setAgeVisible,
            state = state,
            onRefresh = screenModel::onRefresh,
            onClickBack = navigator::pop,
            onClickRead = { navigator.push(ReaderScreen(bookId, it)) },
            onClickChapterList = { navigator.push(BookChapterScreen(bookId)) },
            onClickInfoName = { screenModel.showDialog(BookScreenModel.Dialog.BottomSheetInfoName) },
            onClickShare = { shareBook(context, bookId) },
            onLongBook = {},
            onClickTeam = { navigator.push(TeamScreen(it)) },
            onClickedCover = { onClickCover(it) },
            onClickBook = { navigator.push(BookScreen(it)) },
            onClickUser = { navigator.push(UserScreen(it)) },
            onClickCollection = { navigator.push(CollectionList(bookId)) },
            onClickReview = { userId -> navigator.push(ReviewDiteilScreen(bookId, userId)) },
            onClickedBookmark = { screenModel.showDialog(BookScreenModel.Dialog.BookmarkSheet) },
            onClickLike = screenModel::likeBookmark,
            onClickSearchText = { screenModel.showDialog(BookScreenModel.Dialog.OpenUser) },
            onClickCategoryMain = { openTag ->
                scope.launch {
                    // Runs inside a coroutine because performGenreSearch is a suspend function.
                    performGenreSearch(navigator, openTag)
                }
            },
            holder = screenModel.webView,
            onClickOpenComment = {
                scope.launch {
                    navigator.push(CommentScreen(bookId))
                }
            },
            onClickAnswer = {
                scope.launch {
                    navigator.push(
                        CommentAnswersScreen(
                            bookId = bookId,
                            root = it,
                        ),
                    )
                }
            },
            onClickPushOpenAnswer = { root, answerCommentInt ->
                scope.launch {
                    navigator.push(
                        CommentAnswersScreen(
                            bookId = bookId,
                            root = root,
                            answerCommentInt = answerCommentInt,
                        ),
                    )
                }
            },
            onClickVote = screenModel::voteComment,
            avatarUser = screenModel.userAvatar,
            snackbarHostState = screenModel.snackbarHostState,
        )

        // Dialogs are drawn only while the state is Success. A dialog stored in the model shows
        // nothing in any other state.
        when (state) {
            is BookScreenState.Success -> {
                val bookEntity = (state as BookScreenState.Success).bookEntity
                // The safe cast repeats the Success check. A null dialog means no dialog is
                // requested and nothing extra is drawn.
                when (val dialog = (state as? BookScreenState.Success)?.dialog) {
                    null -> {}
                    is BookScreenModel.Dialog.FullCover -> {
                        // Tagging with the URL keys the cover model per image. Opening a cover
                        // with a different URL creates a new BookCoverScreenModel instead of
                        // reusing the earlier one.
                        val sm = rememberScreenModel(tag = dialog.url) {
                            BookCoverScreenModel(
                                dialog.url,
                                bookEntity.t_title + " " + dialog,
                            )
                        }
                        // imgUrl is passed as a lambda that always returns the URL captured from
                        // this dialog state.
                        BookCoverDialog(
                            imgUrl = { dialog.url },
                            snackbarHostState = screenModel.snackbarHostState,
                            onShareClick = { sm.shareCover(context) },
                            onSaveClick = { sm.saveCover(context) },
                            onDismissRequest = screenModel::dismissDialog,
                        )
                    }
                    is BookScreenModel.Dialog.OpenUser -> {
                        // Offers two ways out: a text search about the book's author or owner, or
                        // opening the owner's profile directly.
                        OpenUserBookDialog(
                            onDismissRequest = screenModel::dismissDialog,
                            onClickSearch = {
                                navigator.push(
                                    SearchScreen(
                                        searchText = if (bookEntity.author != "") {
                                            // An empty author falls back to the owner's login. For
                                            // example, author "" and login "abc" gives a search
                                            // for "abc".
                                            bookEntity.author
                                        } else {
                                            bookEntity.owner.login
                                        },
                                    ),
                                )
                            },
                            onClickUserOpen = { navigator.push(UserScreen(bookEntity.owner.id)) },
                        )
                    }
                    is BookScreenModel.Dialog.BottomSheetInfoName -> {
                        // The sheet receives the whole book entity and closes through the same
                        // dismissDialog used by the other dialogs.
                        BookInfoNameSheet(
                            bookEntity,
                            onDismissRequest = screenModel::dismissDialog,
                        )
                    }
                    is BookScreenModel.Dialog.BookmarkSheet -> {
                        // A book without a bookmark uses 99 as the initial selection, so the
                        // dialog starts with no real bookmark type chosen.
                        val bookmark = bookEntity.bookmark?.type ?: 99
                        ChangeBookmarkDialog(
                            initialSelection = bookmark,
                            callbacks = BookmarkDialogCallbacks(
                                onDismissRequest = screenModel::dismissDialog,
                                onConfirm = { screenModel.changeBookmark(it) },
                            ),
                        )
                    }
                    else -> {}
                }
            }
            else -> {}
        }


        // remember builds the client once and keeps it across recompositions. The !! requires
        // screenModel.webView to be non-null on the first composition.
        val client = remember {
            WebViewClient(screenModel.webView!!._webViewStateFlow, context)
        }
        // Keyed on Unit, this effect runs once each time Content enters composition. It attaches
        // the client and the cover callback to the web view holder after the holder exists.
        LaunchedEffect(Unit) {
            screenModel.webView?.loadClient(client)
            screenModel.webView?.onCoverOpen = onClickCover
        }
    }

    /**
     * Suspending because it is invoked from scope.launch. Only the genre and tag variants navigate;
     * fandom requests do nothing here.
     */
    private suspend fun performGenreSearch(navigator: Navigator, openTag: BookScreenModel.OpenTagSearch) {
        // GenreMainPage, GenrePage and TagPage each push a SearchScreen and then call searchGenre
        // with the tag. FandomPage leaves the navigator unchanged.
        when (openTag) {
            is BookScreenModel.OpenTagSearch.GenreMainPage -> {
                navigator.push(SearchScreen())
                SearchScreen().searchGenre(openTag)
            }
            is BookScreenModel.OpenTagSearch.FandomPage -> {}
            is BookScreenModel.OpenTagSearch.GenrePage -> {
                navigator.push(SearchScreen())
                SearchScreen().searchGenre(openTag)
            }
            is BookScreenModel.OpenTagSearch.TagPage -> {
                navigator.push(SearchScreen())
                SearchScreen().searchGenre(openTag)
            }
        }
    }

    /**
     * Hands the screen to HomeScreen.openScreen instead of this screen's own navigator.
     */
    private suspend fun requestOpenScreen(screen: Screen) {
        HomeScreen.openScreen(screen)
    }

    /**
     * Builds a share link by appending id to a fixed book path. It then wraps the link in a
     * text/plain share intent inside a system chooser titled with the action_share string.
     */
    private fun shareBook(context: Context, id: Int?) {
        // Any exception from building or starting the chooser is caught, so a failure to start it
        // ends in a toast instead of a crash.
        try {
            val shareLink = "https://tl.dorletix.ru/book/$id"
            context.startActivity(
                Intent.createChooser(
                    Uri.parse(shareLink).toShareIntent(context, type = "text/plain"),
                    context.getString(R.string.action_share),
                ),
            )
        } catch (e: Exception) {
            // Shows the exception message as a toast. The message may be null.
            context.toast(e.message)
        }
    }
}
