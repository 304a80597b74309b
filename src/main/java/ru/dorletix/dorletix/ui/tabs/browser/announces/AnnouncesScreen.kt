/*
 * Shows a paged list of announcements in a Voyager screen, with pull-to-refresh, a snackbar host,
 * and navigation to book and user screens. The screen model supplies two streams: a state whose
 * refreshing flag drives the refresh indicator, and a state flow whose current value is itself a
 * paging flow, collected into lazy paging items. Refreshing first calls the model and then reloads
 * the pager, in one coroutine.
 */
package ru.dorletix.dorletix.ui.tabs.browser.announces

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.paging.compose.collectAsLazyPagingItems
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.uniqueScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import kotlinx.coroutines.launch
import ru.dorletix.presentation.components.AppBar
import ru.dorletix.presentation.components.ScaffoldPadding
import ru.dorletix.presentation.components.base.PagingList
import ru.dorletix.dorletix.ui.screen.book.BookScreen
import ru.dorletix.dorletix.ui.tabs.user.UserScreen

class AnnouncesScreen : Screen {
    /**
     * A unique key per instance keeps two pushed copies of this screen from sharing one screen
     * model.
     */
    override val key = uniqueScreenKey

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val scope = rememberCoroutineScope()
        val navigator = LocalNavigator.currentOrThrow
        val model = rememberScreenModel { AnnouncesScreenModel() }
        val state by model.state.collectAsState()
        // When the model emits a new paging flow, recomposition collects the new one instead of
        // the old.
        val pager = model.flow.collectAsState().value.collectAsLazyPagingItems()
        // The trailing Unit makes the lambda return Unit rather than the launched Job, matching
        // the onRefresh callback type.
        val refresh = {
            scope.launch {
                model.refresh()
                // Runs only after model.refresh returns, so the list reloads after the model's own
                // refresh step.
                pager.refresh()
            }
            Unit
        }

        // System back pops the navigator, the same action as the app bar's back button.
        BackHandler(enabled = true) { navigator.pop() }

        ScaffoldPadding(
            topBar = {
                AppBar(
                    title = "Анонсы",
                    onBackClick = navigator::pop,
                    scrollBehavior = null
                )
            },
            snackbarHost = { SnackbarHost(hostState = model.snackbarHostState) }
        ) { paddingValues ->
            Column(
                modifier = Modifier.padding(
                    start = paddingValues.calculateStartPadding(LocalLayoutDirection.current),
                    top = paddingValues.calculateTopPadding(),
                    end = paddingValues.calculateEndPadding(LocalLayoutDirection.current)
                )
            ) {
                // Bottom padding goes into the list's content padding, not the Column, so items
                // can scroll into that area while the last item stays reachable.
                PagingList(
                    pagingList = pager,
                    contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, paddingValues.calculateBottomPadding()),
                    isRefreshing = state.isRefreshingData,
                    onRefresh = refresh
                ) { item ->
                    AnnouncesContentItem(
                        item = item,
                        onClickBook = { navigator.push(BookScreen(it)) },
                        onClickUser = { navigator.push(UserScreen(it)) }
                    )
                }
            }
        }
    }
}
