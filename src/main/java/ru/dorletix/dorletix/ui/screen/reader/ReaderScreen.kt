/*
 * Shows one book chapter in the reader by passing a ReaderScreenModel's state and actions to
 * ReaderScreenContent, with at most one overlay on top, chosen by state.dialog. While the screen
 * is active, it sets the window's navigation bar colour and system bar behaviour to match the
 * reader theme, and puts them back when the screen is disposed. The model's web view gets a client
 * and its tap callbacks once. It is re-themed whenever the system dark mode, the active reader
 * theme or the text size changes. On disposal, if the web view's onDispose flag is set, the view
 * is destroyed and cleared from the model.
 */
package ru.dorletix.dorletix.ui.screen.reader

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import ru.dorletix.presentation.components.webview.WebViewClient
import ru.dorletix.presentation.screen.book.dialog.BookCoverDialog
import ru.dorletix.presentation.screen.reader.ReaderScreenContent
import ru.dorletix.presentation.screen.reader.comment.CommentReaderSheet
import ru.dorletix.presentation.screen.reader.comment.CommentAnswerSheet
import ru.dorletix.presentation.screen.reader.component.ReaderSuggestFixSheet
import ru.dorletix.presentation.theme.reader.ReaderTheme
import ru.dorletix.dorletix.data.reader.font.FontManager
import ru.dorletix.dorletix.ui.screen.book.BookCoverScreenModel
import ru.dorletix.dorletix.ui.screen.reader.ReaderScreenModel.Dialog
import ru.dorletix.dorletix.ui.screen.reader.setting.ContentDialog
import ru.dorletix.dorletix.ui.tabs.user.UserScreen
import ru.dorletix.dorletix.ui.tabs.user.paymentBalance.PaymentBalance
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * bookId and chapter are used only to build the ReaderScreenModel, and rememberScreenModel keeps
 * that same model across recompositions.
 */
class ReaderScreen(val bookId: Int, val chapter: Int) : Screen {

    /**
     * uniqueScreenKey gives each instance its own key, so two ReaderScreen instances do not share
     * screen models remembered under that key.
     */
    override val key = uniqueScreenKey

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val view = LocalView.current
        // This assumes the view's context is the Activity itself, and the cast fails if it is a
        // wrapper.
        val window = (view.context as Activity).window

        val insetsController = WindowCompat.getInsetsController(window, view)
        val navigator = LocalNavigator.currentOrThrow
        val fontManager: FontManager = Injekt.get()
        val screenModel = rememberScreenModel { ReaderScreenModel(bookId, chapter) }

        val state by screenModel.state.collectAsState()
        val settingReader = screenModel.settingReader

        // Every overlay and the back callback below use this one dismiss action.
        val onDismissRequest: () -> Unit = { screenModel.dismissDialog() }
        // The chapter list is requested before the sheet opens, so ContentDialog can show the
        // list, or retry it through onRetry.
        val onClickContent: () -> Unit = {
            screenModel.getChapterList()
            screenModel.changeDialog(Dialog.ContentSheet)
        }
        val onClickImg = { img: String ->
            screenModel.changeDialog(Dialog.FullCover(img))
        }
        ReaderTheme(readerSettingStore = settingReader) {
            ReaderScreenContent(
                screenModel,
                onClickContent,
                {
                    // With no overlay open, this leaves the screen. Otherwise it only closes the
                    // overlay, so each press removes one layer.
                    if (state.dialog == null) navigator.pop() else onDismissRequest()
                },
                settingReader,
                screenModel::newChapter,
                screenModel::likeChapter,
                { screenModel.changeDialog(Dialog.CommentSheet(screenModel.chapterId)) },
                { screenModel.showCommentAnswerDialog(it) },
                screenModel::showCommentAnswerDialog,
                { screenModel.voteComment(it) },
                { navigator.push(UserScreen(it)) },
                screenModel.userAvatar,
                { screenModel.payClickPayment(it) },
                { screenModel.payTicket(it) },
                { navigator.push(PaymentBalance()) },
                screenModel.webView,
                fontManager,
                screenModel.snackbarHostState
            )

            // state.dialog holds a single value, so only one overlay shows at a time, and null
            // shows none.
            when (val dialog = state.dialog) {
                null -> Unit
                is Dialog.FullCover -> {
                    // The image URL is the tag, so each distinct image gets its own
                    // BookCoverScreenModel. The reader text is passed along, falling back when
                    // readerEntity is null.
                    val screenModelFullCover =
                        rememberScreenModel(tag = dialog.img) { BookCoverScreenModel(dialog.img, state.readerEntity?.text ?: "") }
                    BookCoverDialog(
                        imgUrl = remember(dialog.img) { { dialog.img } },
                        snackbarHostState = screenModel.snackbarHostState,
                        onShareClick = { screenModelFullCover.shareCover(context) },
                        onSaveClick = { screenModelFullCover.saveCover(context) },
                        onDismissRequest = onDismissRequest
                    )
                }

                Dialog.ContentSheet -> {
                    // Choosing a chapter closes the sheet first and then loads that chapter by its
                    // id.
                    ContentDialog(
                        onDismissRequest = onDismissRequest,
                        state = state,
                        onClickContent = {
                            onDismissRequest()
                            screenModel.newChapter(it.id)
                        },
                        onRetry = screenModel::getChapterList,
                    )
                }

                is Dialog.CommentAnswerSheet -> {
                    // The chapter comes from the model's current chapterId, while CommentSheet
                    // takes it from the dialog value.
                    CommentAnswerSheet(
                        chapter = screenModel.chapterId,
                        root = dialog.root,
                        answerCommentInt = dialog.answerCommentInt,
                        onDismissRequest = onDismissRequest
                    )
                }

                is Dialog.CommentSheet -> {
                    CommentReaderSheet(
                        chapter = dialog.chapter,
                        onDismissRequest = onDismissRequest
                    )
                }

                is Dialog.SuggestFixSheet -> {
                    ReaderSuggestFixSheet(
                        onDismiss = onDismissRequest,
                        suggestFix = screenModel::suggestFix,
                        reason = dialog.suggestFix
                    )
                }

                else -> Unit
            }
        }

        // Navigation bar colour used outside the reader
        val color = MaterialTheme.colorScheme.surfaceColorAtElevation(3.dp)
        // This is the reader theme's background colour, which the navigation bar uses while the
        // reader is shown.
        val colorReader = settingReader.getTheme().themeColor.getThemeBackgroundColor()

        // onStarted applies the reader colour. onDisposed restores the surface colour captured in
        // this composition.
        LifecycleEffect(
            onStarted = {
                window.navigationBarColor = colorReader.toArgb()
            },
            onDisposed = {
                window.navigationBarColor = color.toArgb()
            }
        )

        // Without keys, the client is built once. The non-null assertion requires the model's
        // webView to exist on first composition.
        val client = remember {
            WebViewClient(
                _webViewStateFlow = screenModel.webView!!._webViewStateFlow,
                context = context
            )
        }

        // This runs once while the screen stays in composition. A cover tap opens FullCover, an
        // error tap opens SuggestFixSheet, and then the client is loaded.
        LaunchedEffect(Unit) {
            screenModel.webView?.let { view ->
                view.onCoverOpen = onClickImg
                view.onClickError = {
                    screenModel.changeDialog(Dialog.SuggestFixSheet(it))
                }
                view.loadClient(client)
            }
        }

        val isDarkApp = isSystemInDarkTheme()
        val schemeTheme = settingReader.getSchemeTheme()
        // When the system dark mode flips, the effect restarts with the scheme theme and colour
        // read in this composition, and reapplies both.
        LaunchedEffect(isDarkApp) {
            screenModel.webView?.update(schemeTheme)
            window.navigationBarColor = colorReader.toArgb()
        }
        // When the active theme or text size changes, the new configuration is pushed before the
        // scheme theme is reapplied, and the navigation bar colour is refreshed.
        LaunchedEffect(settingReader.activeTheme, settingReader.sizeText) {
            screenModel.webView?.updateConf(settingReader.configurationWebView())
            screenModel.webView?.update(schemeTheme)
            window.navigationBarColor = colorReader.toArgb()
        }

        // While the screen is active, hidden system bars can be shown briefly by a swipe. On
        // disposal, both bar types are shown again and the default behaviour is restored.
        LifecycleEffect(
            onStarted = {
                insetsController.systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            },
            onDisposed = {
                insetsController.show(WindowInsetsCompat.Type.statusBars())
                insetsController.show(WindowInsetsCompat.Type.navigationBars())
                insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
                screenModel.webView?.takeIf { it.onDispose }?.run {
                    // The web view is destroyed only when its onDispose flag is set.
                    destroyWebView()
                    // Clearing the reference keeps the model from handing out a web view that has
                    // already been destroyed.
                    screenModel.webView = null
                }
            }
        )
    }
}
