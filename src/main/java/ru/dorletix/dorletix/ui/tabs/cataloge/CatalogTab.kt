/*
 * Shows the paged book catalog as a Voyager tab, with a filter toolbar, pull-to-refresh and
 * bookmark dialogs. Content creates a CatalogScreenModel sized to the screen width, collects its
 * state flow and its paging flow, and turns clicks into navigator pushes or into setDialog calls.
 * The dialog value in that state then chooses which bookmark dialog is drawn. Search requests from
 * outside arrive through a channel that Content drains while it is composed, and reselecting the
 * tab asks HomeScreen to reopen.
 */
package ru.dorletix.dorletix.ui.tabs.cataloge

import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.util.Log
import androidx.compose.animation.graphics.ExperimentalAnimationGraphicsApi
import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.animation.graphics.res.rememberAnimatedVectorPainter
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import cafe.adriel.voyager.core.lifecycle.LifecycleEffect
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
import logcat.LogPriority
import logcat.logcat
import ru.dorletix.R
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.tabs.bookmark.component.dialog.BookmarkDeleteDialog
import ru.dorletix.presentation.tabs.bookmark.component.dialog.ChangeBookmarkDialog
import ru.dorletix.presentation.tabs.bookmark.component.dialog.EditBookmarkDialog
import ru.dorletix.presentation.tabs.catalog.CatalogScreenContent
import ru.dorletix.presentation.tabs.catalog.components.CatalogScreenToolbar
import ru.dorletix.dorletix.presentation.util.Tab
import ru.dorletix.dorletix.ui.main.HomeScreen
import ru.dorletix.dorletix.ui.main.MainActivity
import ru.dorletix.dorletix.ui.screen.book.BookScreen
import ru.dorletix.dorletix.ui.screen.search.SearchScreen

object CatalogTab : Tab {
    /**
     * Created with no capacity, so this is a rendezvous channel: each send in search suspends
     * until the collector in Content takes the query. It belongs to the object, so every
     * composition of the tab shares it.
     */
    private val queryEvent = Channel<String>()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        LifecycleEffect(
            onStarted = { Log.d("Navigator", "Start screen #$key") },
            onDisposed = { Log.d("Navigator", "Dispose screen #$key") }
        )

        val scope = rememberCoroutineScope()
        val navigator = LocalNavigator.currentOrThrow
        val configuration = LocalConfiguration.current
        val context = LocalContext.current

        val model =
            rememberScreenModel { CatalogScreenModel(((configuration.screenWidthDp - 18) / 128f).toInt()) }
        val catalogState by model.state.collectAsState()
        // The model exposes a state that holds a paging flow. Reading .value means that when the
        // model swaps in a new flow, a new LazyPagingItems is collected from it.
        val pagingItems = model.bookPagerFlowFlow.collectAsState().value.collectAsLazyPagingItems()
        val stateLazyList = rememberLazyListState()
        // Clears the search query, reloads the model, then reloads the paged list, in that order
        // inside one coroutine. The trailing Unit makes the lambda end with Unit rather than the
        // launched Job.
        val refresh: () -> Unit = {
            scope.launch {
                model.search(null)
                model.refresh()
                pagingItems.refresh()
            }

            Unit
        }
        val onClickCatalog: (BaseItemList) -> Unit = {
            navigator.push(BookScreen(it.id))
        }
        // A long press never navigates. It only puts the item into the model's dialog state, which
        // the when block below turns into EditBookmarkDialog.
        val onClickLong: (BaseItemList) -> Unit = {
            model.setDialog(CatalogScreenModel.Dialog.EditBookmarkSheet(it))
        }
        // Used for ad entries, which supply a bare book id instead of a list item.
        val onClickCatalogContinue: (Int) -> Unit = { id ->
            navigator.push(BookScreen(id))
        }
        val onDismissRequest: () -> Unit = {
            model.setDialog(null)
        }

        // Passed to EditBookmarkDialog and flipped through onClickWatch. It is remembered in this
        // composition, so it keeps its value after the dialog closes and a later sheet opens with
        // it.
        var enable by remember { mutableStateOf(true) }

        ScaffoldPadding(
            topBar = {
                Column(Modifier.background(MaterialTheme.colorScheme.background)) {
                    CatalogScreenToolbar(
                        "Каталог",
                        valueFilter = catalogState.searchQuery,
                        onChangeValueFilter = {
                            model.search(it)
                            scope.launch {
                                // After the filter text changes, the list jumps back to its first
                                // item so the new results are shown from the start.
                                stateLazyList.scrollToItem(0)
                            }
                        },
                        onClickSearch = {
                            navigator.push(SearchScreen())
                        }
                    )
                }
            },
            snackbarHost = { SnackbarHost(model.snackbarHostState) },
            content = {
                CatalogScreenContent(
                    state = catalogState,
                    enabledAds = model.openAdsMainCatalog,
                    catalogList = pagingItems,
                    contentPadding = it,
                    snackbarHostState = model.snackbarHostState,
                    columns = model.columnsPreference,
                    onRefresh = refresh,
                    displayMode = model.displayMode,
                    onBookClicked = onClickCatalog,
                    onAdsClicker = onClickCatalogContinue,
                    onLongClick = onClickLong,
                    stateLazyList = stateLazyList
                )
            }
        )

        // Every dialog opens and closes through model.setDialog. Setting it to null, as
        // onDismissRequest does, removes whichever dialog is shown.
        val dialog = catalogState.dialog

        when (dialog) {
            // The Filter state currently draws nothing.
            CatalogScreenModel.Dialog.Filter -> {

            }

            is CatalogScreenModel.Dialog.EditBookmarkSheet -> {
                val item = dialog.baseItemList
                // From this sheet, choosing a bookmark type replaces it with ChangeBookmarkDialog
                // for the chosen type and book id, and delete replaces it with
                // BookmarkDeleteSheet. Only one of these is visible at a time because they share
                // the single dialog value.
                EditBookmarkDialog(
                    onDismissRequest = onDismissRequest,
                    enable = enable,
                    t_title = item.tTitle,
                    n_chapters = item.chaptersCount.toString(),
                    likes = item.likes.toString(),
                    book_id = item.id,
                    type = item.bookmarkType, bookmark = item.bookmark,
                    onClickContent = { id, bookmarkType ->
                        model.setDialog(
                            CatalogScreenModel.Dialog.ChangeBookmarkDialog(
                                bookmarkType,
                                id
                            )
                        )
                    },
                    onClickWatch = { enable = it },
                    onClickDelete = {
                        model.setDialog(
                            CatalogScreenModel.Dialog.BookmarkDeleteSheet(
                                it
                            )
                        )
                    })
            }

            is CatalogScreenModel.Dialog.ChangeBookmarkDialog -> {
                // The dialog starts on the stored type. On confirm, the selected type and the
                // stored book id go to model.changeBookmark.
                ChangeBookmarkDialog(
                    initialSelection = dialog.tupe,
                    onDismissRequest = onDismissRequest,
                    onConfirm = {
                        model.changeBookmark(
                            it,
                            dialog.idBook
                        )
                    })
            }

            is CatalogScreenModel.Dialog.BookmarkDeleteSheet -> {
                BookmarkDeleteDialog(
                    onDismissRequest = onDismissRequest,
                    onOkRequest = { model.deleteBookmark(dialog.idBook) })
            }

            null -> Unit

            else -> Unit
        }

        // A query sent to search opens the search screen with it.
        LaunchedEffect(Unit) {
            // Keyed on Unit, this collector lives as long as Content stays composed. collectLatest
            // pushes a SearchScreen for each query received, so a search call only completes while
            // the tab is on screen.
            queryEvent.receiveAsFlow().collectLatest { navigator.push(SearchScreen(it)) }
        }

        LaunchedEffect(catalogState.isLoading) {
            // When loading ends, the hosting activity is flagged ready. With as?, any context that
            // is not MainActivity gives null and nothing is set.
            if (!catalogState.isLoading) {
                (context as? MainActivity)?.ready = true
            }
        }

        // This runs again whenever the orientation changes, and also once on first composition.
        LaunchedEffect(configuration.orientation) {
            val orientation = configuration.orientation

            var newColumns =
                if (orientation == ORIENTATION_LANDSCAPE) model.landscapeColumns else model.portraitColumns
            // A stored value of 0 means no column preference is set for this orientation, so the
            // count is derived from the width. For example, 800dp gives (800 − 18) / 128 = 6.1,
            // which becomes 6.
            if (newColumns == 0) {
                newColumns = ((configuration.screenWidthDp.dp - 18.dp) / 128.dp).toInt()
            }

            // The list is reloaded only when the column count or the orientation differs from what
            // the model last stored.
            if (newColumns != model.saveColumns || orientation != model.orientation) {
                refresh()
            }

            // These are stored after the comparison, so the next run compares against this run's
            // values.
            model.orientation = orientation
            model.saveColumns = newColumns
        }
    }

    override val options: TabOptions
        @OptIn(ExperimentalAnimationGraphicsApi::class)
        @Composable
        get() {
            val tabNavigator = LocalTabNavigator.current

            // The icon's animated vector plays its enter animation only while this tab is the
            // current one.
            val isSelected = tabNavigator.current.key == CatalogTab.key
            val image = AnimatedImageVector.animatedVectorResource(R.drawable.anim_browse_enter)

            return TabOptions(
                index = 3u,
                title = "Каталог",
                icon = rememberAnimatedVectorPainter(image, isSelected)
            )
        }

    /**
     * Reselecting the tab does not scroll or refresh. It asks HomeScreen to reopen, then logs.
     */
    override suspend fun onReselect(navigator: Navigator) {
        requestOpenSettingsSheet()
        CatalogTab.logcat(LogPriority.DEBUG) { "Reselect" }
    }

    /**
     * This suspends until the composed Content receives the query, because the channel has no
     * buffer.
     */
    suspend fun search(query: String) {
        queryEvent.send(query)
    }

    private suspend fun requestOpenSettingsSheet() {
        HomeScreen.reopen(Unit)
    }
}
