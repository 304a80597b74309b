/*
 * Shows the app's main browsing tab. A screen model's state is drawn as an error screen, a loading
 * screen or the browse content, and clicks on that content push book, list, reader and search
 * screens onto the navigator. A second screen model drives a chain of bookmark dialogs that opens
 * on a long press on a book. Each dialog's callbacks either replace the current dialog or call the
 * model's change and delete actions. Search queries from other code pass through a rendezvous
 * channel that the composed content drains. When loading ends, the host activity is flagged ready.
 */
package ru.dorletix.dorletix.ui.tabs.browser

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.navigator.tab.LocalTabNavigator
import cafe.adriel.voyager.navigator.tab.TabOptions
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.dorletix.R
import ru.dorletix.domain.category.interactor.Category
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.EmptyScreenAction
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.tabs.bookmark.component.dialog.BookmarkDeleteDialog
import ru.dorletix.presentation.tabs.bookmark.component.dialog.ChangeBookmarkDialog
import ru.dorletix.presentation.tabs.bookmark.component.dialog.EditBookmarkDialog
import ru.dorletix.presentation.tabs.browse.BrowseClickEvent
import ru.dorletix.presentation.tabs.browse.BrowseScreenContent
import ru.dorletix.dorletix.presentation.util.Tab
import ru.dorletix.dorletix.ui.main.HomeScreen
import ru.dorletix.dorletix.ui.main.MainActivity
import ru.dorletix.dorletix.ui.screen.book.BookScreen
import ru.dorletix.dorletix.ui.screen.collection.collectionDetail.CollectionBookScreen
import ru.dorletix.dorletix.ui.screen.collection.collectionList.CollectionAllList
import ru.dorletix.dorletix.ui.screen.reader.ReaderScreen
import ru.dorletix.dorletix.ui.screen.review.ReviewListScreen
import ru.dorletix.dorletix.ui.screen.search.SearchScreen
import ru.dorletix.dorletix.ui.tabs.bookmark.BookmarkDialogModel
import ru.dorletix.dorletix.ui.tabs.browser.AllLastUpdate.BrowseAllLastUpdateScreen
import ru.dorletix.dorletix.ui.tabs.browser.allblog.BlogDetailScreen
import ru.dorletix.dorletix.ui.tabs.browser.allblog.BlogListScreen
import ru.dorletix.dorletix.ui.tabs.browser.announces.AnnouncesScreen
import ru.dorletix.dorletix.ui.tabs.browser.tops.TopsScreen

/**
 * Declared as an object, so the channels below are single instances. Every composition of the tab
 * and every caller of search share them.
 */
object BrowserTab : Tab {

    /**
     * This is a rendezvous channel because it is created with default capacity. Each send waits
     * until the collector started in Content takes the query, and each query reaches exactly one
     * receiver.
     */
    private val queryEvent = Channel<String>()
    private val requestSettingsSheetEvent = Channel<Unit>()
    private val openSettingsSheetEvent_ = Channel<Category>()


    override val options: TabOptions
        @Composable
        get() {
            // The getter is composable, so it reads the tab navigator on every recomposition. The
            // icon is filled only while this tab's key matches the current tab's key, and outlined
            // otherwise.
            val image = if (LocalTabNavigator.current.current.key == key) Icons.Filled.Home else Icons.Outlined.Home
            return TabOptions(
                index = 0u,
                title = stringResource(R.string.label_main),
                icon = rememberVectorPainter(image),
            )
        }

    /**
     * The navigator argument is not used. Reselecting the tab only calls HomeScreen.reopen with
     * Unit.
     */
    override suspend fun onReselect(navigator: Navigator) {
        HomeScreen.reopen(Unit)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow /// навигация
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // rememberScreenModel runs its factory only when no model is stored yet for this screen.
        // Later recompositions reuse the same BrowserScreenModel and the state it holds.
        val screenModel = rememberScreenModel {  BrowserScreenModel() }
        val screenDialogModel = rememberScreenModel { BookmarkDialogModel() }
        val state by screenModel.state.collectAsState()
        val recostate by screenDialogModel.state.collectAsState()
        // Starts as true, so the effect keyed on selectTopSection does nothing on first
        // composition. Only a user change of the top section sets it to false, which allows
        // exactly one top() call before it is reset. If setTop leaves selectTopSection unchanged,
        // the effect does not restart and the flag stays false until the next change.
        var noReload by remember { mutableStateOf(true) }
        // The snackbar host comes from the dialog model, so messages from bookmark actions appear
        // in this tab's scaffold.
        val snackbarHostState = screenDialogModel.snackbarHostState

        // Only starts an empty coroutine
        val onClickFilter: () -> Unit = {
            scope.launch {
            }
        }

        // Collection and Blog events carry a payload (an id and a post) that is handed to the
        // pushed screen. Event kinds not listed fall into the empty else branch.
        val onNavigation: (BrowseClickEvent) -> Unit = {
            when(it){
                BrowseClickEvent.Anot -> TODO()
                is BrowseClickEvent.Collection -> navigator.push(CollectionBookScreen(it.id))
                BrowseClickEvent.Collections -> navigator.push(CollectionAllList())
                BrowseClickEvent.LastUpdate -> navigator.push(BrowseAllLastUpdateScreen())
                // Reuses the blog list screen with a fixed title argument, while Blogs below opens
                // it without one.
                BrowseClickEvent.News -> navigator.push(BlogListScreen("Новости"))
                BrowseClickEvent.Review -> navigator.push(ReviewListScreen())
                BrowseClickEvent.Tops -> navigator.push(TopsScreen())
                BrowseClickEvent.Announces -> navigator.push(AnnouncesScreen())
                is BrowseClickEvent.Blog -> navigator.push(BlogDetailScreen(it.post))
                BrowseClickEvent.Blogs -> navigator.push(BlogListScreen())
                else -> {}
            }
        }

        // Runs init inside the composition's coroutine scope, so the work is cancelled if this
        // content leaves composition. Both the retry button and the content's refresh gesture use
        // it.
        val refresh: () -> Unit = {
            scope.launch {
                screenModel.init()
            }
        }

        ScaffoldPadding(
            snackbarHost = { SnackbarHost(snackbarHostState) },
        ) { contentPadding ->

            when {
                // The error case is tested first, so an error is shown even while isLoading is
                // also true.
                state.isError -> EmptyScreen(
                    message = if(state.isErrorText != "") state.isErrorText else "",
                    actions = listOf(EmptyScreenAction(R.string.action_retry, Icons.Outlined.Refresh, onClick = { refresh() }))
                )
                state.isLoading -> LoadingScreen(modifier = Modifier.padding(contentPadding))


                else -> {
                    with(state){
                            // onChangeValueTop clears noReload before calling setTop. That way the
                            // effect below already sees false when it restarts for the new
                            // selectTopSection value.
                            BrowseScreenContent(
                                state = state,
                                contentPadding = contentPadding,
                                onRefresh = {
                                    refresh()
                                },
                                valueFilterTop = state.selectTopSection,
                                onBookClicked = { navigator.push(BookScreen(it)) },
                                onLongClickBook = { screenDialogModel.dialogOpen(it) },
                                onChangeValueTop = {
                                    noReload = false
                                    screenModel.setTop(it)
                                },
                                onClickChapter = { id, tab -> scope.launch { navigator.push(ReaderScreen(id,tab)) } },
                                onClickNavigation = onNavigation
                            )

                    }

                }
            }

            // The effect restarts whenever selectTopSection changes. Example: the user picks
            // another section, so noReload becomes false, setTop changes the value, this block
            // calls top(), and noReload returns to true. A state change from any other source
            // finds noReload true and does not call top().
            LaunchedEffect(state.selectTopSection) {
                if(!noReload) {
                    screenModel.top()
                    noReload = true
                }
            }
        }

        // Kept in this composable rather than in a model. EditBookmarkDialog's onClickWatch
        // toggles it, and closing the dialog does not reset it.
        var enable by remember { mutableStateOf(true) }

        // Setting the dialog to null makes the when below fall to its else branch, so no dialog is
        // drawn.
        val onDismissRequest = { screenDialogModel.setDialog(null) }

                // Only one dialog exists at a time because it is a single value in the dialog
                // model's state. The edit dialog moves to the change or delete dialog by replacing
                // that value.
                when (val dialog = recostate.dialog
                ) {
                    is BookmarkDialogModel.Dialog.EditBookmarkSheet -> {

                        // The book's nullable bookmark becomes 1 when present and 0 when absent.
                        // The chapter count and likes are passed as strings, while the id and type
                        // come from the dialog's bookmarkType.
                        EditBookmarkDialog(
                            onDismissRequest = onDismissRequest,
                            enable = enable,
                            t_title = dialog.book.t_title,
                            n_chapters = dialog.book.n_chapters.toString(),
                            likes = dialog.book.likes.toString(),
                            book_id = dialog.bookmarkType.book_id,
                            type = dialog.bookmarkType.type,
                            bookmark = if (dialog.book.bookmark != null) 1 else 0,
                            onClickContent = { id, tupe ->
                                screenDialogModel.setDialog(
                                    BookmarkDialogModel.Dialog.ChangeBookmarkDialog(
                                        tupe,
                                        id
                                    )
                                )
                            },
                            onClickWatch = { enable = it },
                            onClickDelete = {
                                screenDialogModel.setDialog(BookmarkDialogModel.Dialog.BookmarkDeleteSheet(it))
                            }
                        )
                    }

                    is BookmarkDialogModel.Dialog.ChangeBookmarkDialog -> {
                        // The dialog opens on the type carried by the ChangeBookmarkDialog state.
                        // Confirming passes the new choice and that state's id to changeBookmark.
                        ChangeBookmarkDialog(
                            onDismissRequest = onDismissRequest,
                            initialSelection = dialog.tupe,
                            onConfirm = { screenDialogModel.changeBookmark(it, dialog.id) },
                        )
                    }
                    is BookmarkDialogModel.Dialog.BookmarkDeleteSheet -> {
                        // Confirming deletes by the id carried in the BookmarkDeleteSheet state.
                        BookmarkDeleteDialog(
                            onDismissRequest = onDismissRequest,
                            onOkRequest = { screenDialogModel.deleteBookmark(dialog.id) }
                        )
                    }
                    else -> {}
                }

                // Keyed on Unit, so the collectors are started once for as long as this content
                // stays composed. collectLatest cancels a handler that is still running when a new
                // request arrives.
                LaunchedEffect(Unit) {
                    launch {
                        requestSettingsSheetEvent.receiveAsFlow().collectLatest { onClickFilter() }
                    }
                    launch {
                        // Each query received from search() pushes a new SearchScreen for it.
                        queryEvent.receiveAsFlow().collectLatest { navigator.push(SearchScreen(it)) }
                    }
                }

                // This runs on first composition and again each time isLoading flips. The safe
                // cast means hosts other than MainActivity are left alone, and nothing here sets
                // ready back to false.
                LaunchedEffect(state.isLoading) {
                    if (!state.isLoading) {
                        (context as? MainActivity)?.ready = true
                    }
                }

    }

            /**
             * Suspends until the composed tab takes the query from queryEvent and opens the search
             * screen with it; until the tab is shown, the caller waits.
             */
            suspend fun search(query: String) {
                // A caller that is cancelled while still waiting here loses its query, because the
                // element is never delivered.
                queryEvent.send(query)
            }




}
