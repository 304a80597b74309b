/*
 * Shows a screen with a paged list of recent updates, wired to a screen model that supplies both
 * the UI state and the paging flow. Content gathers both, passes them to
 * BrowseAllLastUpdateContent, and turns its callbacks into navigation. Book taps push BookScreen
 * onto this navigator. Chapter taps open ReaderScreen through HomeScreen instead.
 */
package ru.dorletix.dorletix.ui.tabs.browser.AllLastUpdate

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.paging.compose.collectAsLazyPagingItems
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import kotlinx.coroutines.launch
import ru.dorletix.presentation.components.AppBar
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.tabs.browse.browseAllLastUpdateScreen.BrowseAllLastUpdateContent
import ru.dorletix.dorletix.ui.main.HomeScreen
import ru.dorletix.dorletix.ui.screen.book.BookScreen
import ru.dorletix.dorletix.ui.screen.reader.ReaderScreen

class BrowseAllLastUpdateScreen : Screen {
    /**
     * uniqueScreenKey gives every instance its own key, so rememberScreenModel builds a separate
     * model for each pushed copy of this screen.
     */
    override val key: ScreenKey = uniqueScreenKey

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val scope = rememberCoroutineScope()
        val navigator = LocalNavigator.currentOrThrow
        val listState = rememberLazyListState()
        // The model is created once per screen key and kept across recompositions, so its state
        // and paging flow survive them.
        val screenModel = rememberScreenModel { BrowseAllLastUpdateScreenModel() }

        val state by screenModel.state.collectAsState()

        // The model exposes the paging flow itself as state, so it is unwrapped before collecting.
        val pagingLastUpdate = screenModel.lastUpdateFlow.collectAsState().value.collectAsLazyPagingItems()

        // Both refreshes run in one coroutine, so the paging list is told to reload only after the
        // model's refresh call has returned.
        fun refresh() {
            scope.launch {
                screenModel.refresh()
                pagingLastUpdate.refresh()
            }
        }

        // Always enabled, so system back pops this screen the same way the app bar's back button
        // does.
        BackHandler(enabled = true, onBack = {
            navigator.pop()
        })

        ScaffoldPadding(
            snackbarHost = {
                SnackbarHost(hostState = screenModel.snackbarHostState)
            },
            topBar = {
                AppBar(
                    title = "Все обновления",
                    onBackClick = { navigator.pop() }
                )
            }
        ) { contentPadding ->
            BrowseAllLastUpdateContent(
                state = state,
                lastUpdateList = pagingLastUpdate,
                contentPadding = contentPadding,
                snackbarHostState = screenModel.snackbarHostState,
                onRefresh = {
                    refresh()
                },
                onBookClicked = { idBook ->
                    navigator.push(BookScreen(idBook))
                },
                onClickChapter = { idBook, idChapter ->
                    scope.launch {
                        // The reader goes through HomeScreen.openScreen, not the local navigator,
                        // and is launched in the screen's coroutine scope.
                        HomeScreen.openScreen(ReaderScreen(idBook, idChapter))
                    }
                },
                stateLazyList = listState
            )
        }
    }
}
