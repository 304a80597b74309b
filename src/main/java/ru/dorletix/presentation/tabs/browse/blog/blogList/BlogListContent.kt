/*
 * Renders a paged list of blog entries and turns the Paging load states into one of three screens.
 * When nothing is loaded and a refresh or append failed, it shows a full-screen error with a retry
 * action. During the first refresh with no items, it shows a full-screen loader. Otherwise it
 * shows a pull-to-refresh scrolling list. Failures that happen while items are already shown go to
 * the snackbar host instead, whose Retry action calls retry on the paging items. The error screen
 * and the pull gesture both call the caller's onRefresh, and the pull spinner follows
 * state.isRefreshingData.
 */
package ru.dorletix.presentation.tabs.browse.blog.blogList

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey

import ru.dorletix.R
import ru.dorletix.core.components.ScrollbarLazyColumn
import ru.dorletix.core.util.plus
import ru.dorletix.data.db.screenmain.BlogEntity
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.EmptyScreenAction
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.presentation.components.PullRefresh
import ru.dorletix.presentation.tabs.catalog.components.LoadingItem
import ru.dorletix.dorletix.ui.tabs.browser.allblog.BlogListScreenModel

@Composable
fun BlogListContent(
    state: BlogListScreenModel.State,
    lastUpdateList: LazyPagingItems<BlogEntity>,
    contentPadding: PaddingValues,
    snackbarHostState: SnackbarHostState,
    onRefresh: () -> Unit,
    onBookClicked: (BlogEntity) -> Unit,
    stateLazyList: LazyListState,
) {
    val context = LocalContext.current

    // Refresh error takes precedence over append error.
    val errorState = when {
        lastUpdateList.loadState.refresh is LoadState.Error -> lastUpdateList.loadState.refresh as LoadState.Error
        lastUpdateList.loadState.append is LoadState.Error -> lastUpdateList.loadState.append as LoadState.Error
        else -> null
    }
    // A throwable with no message gives a blank string. A message containing "HTTP error" gets a
    // colon and the error_no_match string resource appended. Any other message is shown unchanged.
    val getErrorMessage: (LoadState.Error) -> String = { loadState ->
        if (loadState.error.message.isNullOrEmpty()) {
            ""
        } else {
            with(loadState.error) {
                val message = message.orEmpty()
                if (message.contains("HTTP error")) {
                    "$message: ${context.getString(R.string.error_no_match)}"
                } else {
                    message
                }
            }
        }
    }

    // The effect is keyed on errorState, so a change of error, including back to null, restarts it
    // and cancels a snackbar that is still waiting. With zero items no snackbar is shown, because
    // the full-screen error below shows the message instead.
    LaunchedEffect(errorState) {
        if (lastUpdateList.itemCount > 0) {
            // Arguments are evaluated before the call, so a null errorState returns from the
            // effect before any snackbar appears. Indefinite duration keeps this call suspended
            // until the user acts, dismisses, or the effect restarts.
            val result = snackbarHostState.showSnackbar(
                message = getErrorMessage(errorState ?: return@LaunchedEffect),
                actionLabel = "Retry",
                duration = SnackbarDuration.Indefinite,
            )
            when (result) {
                SnackbarResult.Dismissed -> snackbarHostState.currentSnackbarData?.dismiss()
                // Retry re-runs the failed load on the paging items rather than going through
                // onRefresh.
                SnackbarResult.ActionPerformed -> lastUpdateList.retry()
            }
        }
    }

    when {
        // Initial load error
        lastUpdateList.itemCount <= 0 && errorState != null -> {
            EmptyScreen(
                message = getErrorMessage(errorState),
                actions = listOf(
                    EmptyScreenAction(
                        stringResId = R.string.action_retry,
                        icon = Icons.Outlined.Refresh,
                        onClick = onRefresh,
                    ),
                ),
            )
        }

        // Initial loading
        lastUpdateList.itemCount == 0 && lastUpdateList.loadState.refresh is LoadState.Loading -> {
            LoadingScreen()
        }

        else -> {
            // The refresh indicator's padding is contentPadding plus 8dp on every side, while the
            // list below adds 8dp only vertically.
            PullRefresh(
                refreshing = state.isRefreshingData,
                onRefresh = onRefresh,
                enabled = true,
                contentPadding = contentPadding + PaddingValues(8.dp),
            ) {
                ScrollbarLazyColumn(
                    state = stateLazyList,
                    contentPadding = contentPadding + PaddingValues(vertical = 8.dp),
                ) {
                    // This header slot always exists, even when empty, so a loader appears above
                    // the first entry only while a prepend is loading.
                    item {
                        if (lastUpdateList.loadState.prepend is LoadState.Loading) {
                            LoadingItem()
                        }
                    }
                    // Entries that are still null draw nothing, not even the spacer.
                    items(
                        count = lastUpdateList.itemCount,
                        key = lastUpdateList.itemKey(),
                    ) { index ->
                        lastUpdateList[index]?.let { book ->
                            BlogFullScreenItem(
                                item = book,
                                onItemClicked = onBookClicked,
                            )
                            // The bottom padding on the spacer leaves an 8dp gap after each entry.
                            Spacer(modifier = Modifier.padding(bottom = 8.dp))
                        }
                    }
                    // A refresh that starts while items are shown reaches this footer, because the
                    // full-screen loader needs zero items, so the footer covers both refresh and
                    // append loading.
                    item {
                        if (
                            lastUpdateList.loadState.refresh is LoadState.Loading ||
                            lastUpdateList.loadState.append is LoadState.Loading
                        ) {
                            LoadingItem()
                        }
                    }
                }
            }
        }
    }
}
