package ru.dorletix.presentation.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import ru.dorletix.R

/**
 * One page of a [TabbedScreen]: its title, an optional count shown beside the title, whether the
 * screen's search applies to it, its app bar actions, and its content, which gets the padding to
 * keep clear of.
 */
data class TabContent(
    @StringRes val titleRes: Int,
    val badgeNumber: Int? = null,
    val searchEnabled: Boolean = false,
    val actions: List<AppBar.AppBarAction> = emptyList(),
    val content: @Composable (contentPadding: PaddingValues) -> Unit,
)

/**
 * A screen of swipeable [tabs] under one app bar titled [titleRes], opening on [initialPage].
 * A non-null [searchQuery] turns the bar into a search field (for tabs with search enabled);
 * null closes it. [onClickRefresh] runs from the bar's refresh button and from pulling a page
 * down; [isSyncing] shows that a refresh is running. [snackbarHostState] shows the screen's messages.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TabbedScreen(
    @StringRes titleRes: Int,
    tabs: List<TabContent>,
    searchQuery: String?,
    onChangeSearchQuery: (String?) -> Unit,
    initialPage: Int = 0,
    onClickRefresh: () -> Unit,
    snackbarHostState: SnackbarHostState,
    isSyncing: Boolean,
) {
    /**
     * Runs the tab clicks' page animations; it is tied to this composable and cancelled when it
     * leaves.
     */
    val scope = rememberCoroutineScope()
    /**
     * Page count is read through the lambda, so the pager sees the current size of tabs.
     */
    val state = rememberPagerState(initialPage) { tabs.size }
    val layoutDirection = LocalLayoutDirection.current

    ScaffoldPadding(
        snackbarHost = { SnackbarHost(snackbarHostState) },
        topBar = {
            val tab = tabs[state.currentPage]
            if (tab.searchEnabled && searchQuery != null) {
                SearchToolbar(
                    searchQuery = searchQuery,
                    onChangeSearchQuery = { onChangeSearchQuery(it) },
                    navigateUp = { onChangeSearchQuery(null) },
                    autoFocus = true,
                )
            } else {
                AppBar(
                    title = stringResource(titleRes),
                    actions = {
                        if (tab.searchEnabled) {
                            // An empty string, not null, opens the search field with nothing
                            // typed.
                            IconButton(onClick = { onChangeSearchQuery("") }) {
                                Icon(
                                    imageVector = Icons.Outlined.Search,
                                    contentDescription = stringResource(R.string.action_search),
                                )
                            }
                        }
                        IconButton(onClick = onClickRefresh, enabled = !isSyncing) {
                            Icon(imageVector = Icons.Outlined.Refresh, contentDescription = "Обновить")
                        }
                        AppBarActions(tab.actions)
                    },
                )
            }
        },
    ) { contentPadding ->
        Column(
            modifier = Modifier.padding(
                top = contentPadding.calculateTopPadding(),
                start = contentPadding.calculateStartPadding(layoutDirection),
                end = contentPadding.calculateEndPadding(layoutDirection),
            ),
        ) {
            // Tab row and pager share one state, so a tap and a swipe both move the same
            // selection.
            PrimaryScrollableTabRow(
                selectedTabIndex = state.currentPage,
                edgePadding = 0.dp,
            ) {
                tabs.forEachIndexed { index, tab ->
                    Tab(
                        selected = state.currentPage == index,
                        onClick = { scope.launch { state.animateScrollToPage(index) } },
                        text = { TabText(stringResource(tab.titleRes), tab.badgeNumber) },
                    )
                }
            }

            // Top alignment keeps short pages at the top rather than centred in the pager's
            // height.
            HorizontalPager(
                state = state,
                verticalAlignment = Alignment.Top,
            ) { page ->
                PullRefresh(
                    refreshing = isSyncing,
                    onRefresh = onClickRefresh,
                    enabled = true,
                ) {
                    tabs[page].content(PaddingValues(bottom = contentPadding.calculateBottomPadding()))
                }
            }
        }
    }
}

/**
 * A tab's title with its count in a badge after it, when there is one.
 */
@Composable
private fun TabText(text: String, badgeCount: Int?) {
    // A null count shows no badge, while 0 still shows "0".
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(text = text, maxLines = 1)
        if (badgeCount != null) {
            BadgeGroup(modifier = Modifier.padding(start = 4.dp)) {
                Badge(text = badgeCount.toString())
            }
        }
    }
}
