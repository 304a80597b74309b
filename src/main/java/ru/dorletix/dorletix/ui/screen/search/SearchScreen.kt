/*
 * Shows a book search screen. It builds a SearchScreenModel sized to the screen width and runs a
 * search from the constructor text when that text is non-empty. The toolbar carries the query and
 * the filters, a paged book list sits below it, and the model state's dialog field picks which
 * single dialog is drawn. Tag searches arrive through a channel in the companion object:
 * searchGenre sends into it, and an effect in Content forwards each one to model.searchGenre. When
 * the orientation changes, the column count is worked out again and the list refreshes if the
 * columns or the orientation differ from the saved values.
 */
package ru.dorletix.dorletix.ui.screen.search

import android.content.res.Configuration
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.paging.compose.collectAsLazyPagingItems
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.screen.search.SearchScreenContent
import ru.dorletix.presentation.screen.search.component.SearchScreenToolbar
import ru.dorletix.presentation.tabs.bookmark.component.dialog.BookmarkDeleteDialog
import ru.dorletix.presentation.tabs.bookmark.component.dialog.ChangeBookmarkDialog
import ru.dorletix.presentation.tabs.bookmark.component.dialog.EditBookmarkDialog
import ru.dorletix.dorletix.ui.screen.book.BookScreen
import ru.dorletix.dorletix.ui.screen.book.BookScreenModel
import ru.dorletix.dorletix.ui.tabs.cataloge.CatalogFilterDialog
import ru.dorletix.dorletix.ui.tabs.cataloge.CatalogScreenModel.Dialog

/**
 * An empty searchText opens the screen with no initial search and with the toolbar in typing mode.
 */
class SearchScreen(val searchText: String = "") : Screen {
    /**
     * uniqueScreenKey gives each instance its own key, so every SearchScreen on the stack keeps a
     * separate screen model.
     */
    override val key: String = uniqueScreenKey

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val scope = rememberCoroutineScope()
        val configuration = LocalConfiguration.current
        // The model's column count comes from the width at creation: 411dp / 128 = 3.2, truncated
        // to 3.
        val model = rememberScreenModel { SearchScreenModel((configuration.screenWidthDp / 128f).toInt()) }
        val state by model.state.collectAsState()
        // bookPagerFlowFlow holds the current pager flow, so when the model replaces it,
        // recomposition collects the new flow into fresh paging items.
        val booksFlow = model.bookPagerFlowFlow.collectAsState().value.collectAsLazyPagingItems()
        val stateLazyList = rememberLazyListState()
        // The model refreshes before the paging items, inside the composition's scope, so leaving
        // the screen cancels any pending refresh.
        val onRefresh: () -> Unit = {
            scope.launch {
                model.refresh()
                booksFlow.refresh()
            }
        }
        // Keyed on Unit, this runs only on the first composition, and only when text was passed
        // in.
        LaunchedEffect(Unit) {
            if (searchText!="")
                model.search(searchText)
        }
        BackHandler(enabled = true) { navigator.pop() }
        val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
        ScaffoldPadding(
            scrollBehavior = scrollBehavior,
            topBar = {
                Column(modifier = Modifier.background(MaterialTheme.colorScheme.surface)) {
                    // isTyping is true only when the screen was opened without text.
                    SearchScreenToolbar(
                        title = "Поиск",
                        query = state.searchQuery,
                        onBackClicked = navigator::pop,
                        onClickFilter = model::openFilterSheet,
                        filterEnabled = state.filterEnable,
                        search = model::search,
                        scrollBehavior = scrollBehavior,
                        isTyping = searchText=="",
                        renderFilters = state.filtersEnable,
                        onFilterDelete = model::deleteFilter
                    )
                }
            },
            snackbarHost = { SnackbarHost(hostState = model.snackbarHostState) }
        ) { contentPadding ->
            val columns = model.getColumnsPreference(LocalConfiguration.current.orientation)
            SearchScreenContent(
                state,
                booksFlow = booksFlow,
                contentPadding = contentPadding,
                false,
                snackbarHostState = model.snackbarHostState,
                columns = columns,
                onRefresh = {onRefresh()},
                displayMode = model.displayMode,
                onClick = { id -> navigator.push(BookScreen(id)) },
                onLongClick = {item -> navigator.push(BookScreen(item.id))},
                onEdit = { item -> model.setDialog(Dialog.EditBookmarkSheet(item)) },
                lazyListState = stateLazyList
            )
        }
        // Lives outside the dialog branch, so the value set via onClickWatch survives switching
        // between dialogs while this screen stays composed.
        var enable by remember { mutableStateOf(true) }
        // All four dialogs share this dismiss action, which clears state.dialog.
        val onDismissRequest = { model.setDialog(null) }
        when (val dialog = state.dialog) {
            // onUpdate writes filter edits into the model, and onFilter then searches with the
            // filters held in state.
            Dialog.Filter -> {
                CatalogFilterDialog(
                    onDismissRequest = onDismissRequest,
                    filters = state.filters,
                    onReset = { model.resetFilters() },
                    onFilter = { model.search(filters = state.filters) },
                    onUpdate = { model.setFilters(it) }
                )
            }

            is Dialog.EditBookmarkSheet -> {
                // onClickContent and onClickDelete replace this sheet with another dialog rather
                // than stacking one on top.
                EditBookmarkDialog(
                    onDismissRequest = onDismissRequest,
                    enable = enable,
                    t_title = dialog.baseItemList.tTitle,
                    n_chapters = dialog.baseItemList.chaptersCount.toString(),
                    likes = dialog.baseItemList.likes.toString(),
                    book_id = dialog.baseItemList.id,
                    type = dialog.baseItemList.bookmarkType,
                    bookmark = dialog.baseItemList.bookmark,
                    onClickContent = { bookmarkType, id  -> model.setDialog(Dialog.ChangeBookmarkDialog(id, bookmarkType)) },
                    onClickWatch = {enable = it},
                    onClickDelete = { model.setDialog(Dialog.BookmarkDeleteSheet(it)) }
                )
            }

            is Dialog.ChangeBookmarkDialog -> {
                // The bookmark type from the edit sheet preselects the choice, and confirming
                // sends the new choice with the book id.
                ChangeBookmarkDialog(
                    initialSelection = dialog.tupe,
                    onDismissRequest = onDismissRequest,
                    onConfirm = { model.changeBookmark(it, dialog.idBook) }
                )
            }

            is Dialog.BookmarkDeleteSheet -> {
                // Confirming deletes the bookmark of the book id stored in the dialog.
                BookmarkDeleteDialog(
                    onDismissRequest = onDismissRequest,
                    onOkRequest = { model.deleteBookmark(dialog.idBook) }
                )
            }

            null -> Unit
        }
        // collectLatest cancels a model.searchGenre call that is still running when a newer tag
        // arrives.
        LaunchedEffect(key1 = Unit, block = {
            queryEvent.receiveAsFlow().collectLatest {
                model.searchGenre(it)
            }
        })
        // Keyed on orientation, so it runs on the first composition and again after each rotation;
        // it refreshes only when the columns or the orientation differ from the values saved on
        // the model, then saves the new ones.
        LaunchedEffect(key1 = configuration.orientation, block = {
            val orientation = configuration.orientation
            val columns = when (orientation) {
                // A saved value of 0 means no preference, so the count falls back to the width:
                // (411 − 18) / 128 = 3.07, giving 3.
                Configuration.ORIENTATION_LANDSCAPE -> model.landscapeColumns
                else -> model.portraitColumns
            }.let {
                // No saved preference: derive the column count from the screen width
                if(it==0){
                    ((configuration.screenWidthDp - 18) / 128f).toInt()
                }else{
                    it
                }
            }
            if (columns != model.saveColumns || orientation != model.orientation)
                onRefresh.invoke()
            model.orientation = orientation
            model.saveColumns = columns
        })
    }
    /**
     * The channel is created without a capacity, so send suspends until a collecting screen
     * receives the value.
     */
    suspend fun searchGenre(search: BookScreenModel.OpenTagSearch){
        queryEvent.send(search)
    }

    companion object {
        /**
         * Being in the companion object, this one channel is shared by every SearchScreen
         * instance, and each value reaches only one collector.
         */
        private val queryEvent = Channel<BookScreenModel.OpenTagSearch>()
    }
}
