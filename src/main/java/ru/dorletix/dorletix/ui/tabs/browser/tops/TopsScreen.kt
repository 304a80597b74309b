/*
 * Shows a paged, pull-to-refresh list of books under an app bar titled "Топы", with a filter
 * bottom sheet. TopsScreenModel holds the UI state, the paging flow, the display settings and the
 * filter-sheet flag, and the Content composable reads them into PagingBookList. Tapping a book
 * pushes BookScreen with that book's id, and both the system back gesture and the app-bar back
 * button pop the navigator. The filter sheet stays composed while the model's isFilterView flag is
 * true and passes changes to updateFilter.
 */
package ru.dorletix.dorletix.ui.tabs.browser.tops

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FilterList
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.paging.compose.collectAsLazyPagingItems
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import kotlinx.coroutines.launch
import ru.dorletix.presentation.components.AppBar
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.components.base.pagingBookList.PagingBookList
import ru.dorletix.presentation.tabs.browse.tops.TopFilterBottomSheet
import ru.dorletix.dorletix.ui.screen.book.BookScreen

class TopsScreen : Screen {

    /**
     * Each instance gets a distinct key, which Voyager uses to scope the screen model remembered
     * for it.
     */
    override val key = uniqueScreenKey

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val coroutineScope = rememberCoroutineScope()
        val navigator = LocalNavigator.currentOrThrow
        // The model is created once per screen key and is kept across recompositions, so its state
        // and paging flow are not rebuilt on each pass.
        val screenModel = rememberScreenModel { TopsScreenModel() }
        val state by screenModel.state.collectAsState()
        // Only the current value of the outer flow is turned into lazy items, and a new inner flow
        // emitted by the model is collected on the next recomposition.
        val lazyPagingItems = screenModel.flow.collectAsState().value.collectAsLazyPagingItems()
        // Reloads the model data and then the paged list
        val onRefresh: () -> Unit = {
            coroutineScope.launch() {
                screenModel.refresh()
                // This runs only after refresh() returns, because both calls share one launched
                // coroutine.
                lazyPagingItems.refresh()
            }
        }

        // The system back gesture pops the screen, just as the app-bar back button does.
        BackHandler(onBack = { navigator.pop() }, enabled = true)

        ScaffoldPadding(
            topBar = {
                AppBar(
                    title = "Топы",
                    onBackClick = { navigator.pop() },
                    actions = {
                        IconButton(onClick = { screenModel.isFilterView = true }) {
                            Icon(imageVector = Icons.Outlined.FilterList, contentDescription = null)
                        }
                    },
                )
            },
            snackbarHost = { SnackbarHost(screenModel.snackbarHostState) },
            content = { contentPadding ->
                Column(
                    modifier = Modifier.padding(
                        start = contentPadding.calculateStartPadding(LocalLayoutDirection.current),
                        top = contentPadding.calculateTopPadding(),
                        end = contentPadding.calculateEndPadding(LocalLayoutDirection.current)
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    PagingBookList(
                        contentPadding = PaddingValues(bottom = contentPadding.calculateBottomPadding()),
                        displayMode = screenModel.displayMode,
                        getColumnsForOrientation = { screenModel.getColumnsPreferenceForCurrentOrientation(it) },
                        pagingList = lazyPagingItems,
                        isRefreshing = state.isRefreshingData,
                        onRefresh = onRefresh,
                        onClick = { book ->
                            navigator.push(BookScreen(book.id))
                        },
                        onClickLong = {}
                    )
                }
            }
        )

        // The sheet exists in composition only while the flag is true, and its dismiss callback
        // clears that flag.
        if (screenModel.isFilterView) {
            TopFilterBottomSheet(
                onDismissRequest = { screenModel.isFilterView = false },
                filter = state.filter,
                onUpdate = screenModel::updateFilter
            )
        }
    }
}
