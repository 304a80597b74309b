/*
 * Renders a paged list of latest updates in one of three forms, chosen from the paging load state:
 * a full-screen error with a retry action when nothing is loaded, a loading screen during the
 * first refresh, or a pull-to-refresh scrolling list. A refresh or append error raises an
 * indefinite snackbar only while items are already shown, so the list stays visible. The
 * snackbar's retry calls retry on the paging items, while the empty-screen action and the pull
 * gesture call onRefresh.
 */
package ru.dorletix.presentation.tabs.browse.browseAllLastUpdateScreen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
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

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh

import ru.dorletix.R
import ru.dorletix.core.components.ScrollbarLazyColumn
import ru.dorletix.core.util.plus
import ru.dorletix.data.db.catalog.LastUpdate
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.EmptyScreenAction
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.presentation.components.PullRefresh
import ru.dorletix.presentation.tabs.browse.viewList.BrowseLastUpdateSection
import ru.dorletix.presentation.tabs.catalog.components.LoadingItem
import ru.dorletix.dorletix.ui.tabs.browser.AllLastUpdate.BrowseAllLastUpdateScreenModel

@Composable
fun BrowseAllLastUpdateContent(
    state: BrowseAllLastUpdateScreenModel.State,
    lastUpdateList: LazyPagingItems<LastUpdate>,
    contentPadding: PaddingValues,
    snackbarHostState: SnackbarHostState,
    onRefresh: () -> Unit,
    onBookClicked: (Int) -> Unit,
    onClickChapter: (bookId: Int, chapterId: Int) -> Unit,
    stateLazyList: LazyListState,
) {
    val context = LocalContext.current

    // A refresh error takes priority over an append error; prepend errors are never looked at
    // here.
    val errorState: LoadState.Error? = lastUpdateList.loadState.refresh as? LoadState.Error ?: lastUpdateList.loadState.append as? LoadState.Error

    // Gives empty text when the message is null or empty. A message containing "HTTP error" gets
    // the localized no-match text appended after a colon, e.g. "HTTP error 404: <no-match text>".
    // Any other message passes through unchanged.
    val getErrorMessage: (LoadState.Error) -> String = { loadState ->
        if (loadState.error.message.isNullOrEmpty()) {
            ""
        } else {
            if (loadState.error.message.orEmpty().contains("HTTP error")) {
                "${loadState.error.message}: ${context.getString(R.string.error_no_match)}"
            } else {
                loadState.error.message.orEmpty()
            }
        }
    }

    // Keyed on errorState, so a changed error cancels the coroutine still waiting on the previous
    // snackbar and starts a new one.
    LaunchedEffect(errorState) {
        // With no items the error is shown by the EmptyScreen branch instead, so the snackbar is
        // skipped.
        if (lastUpdateList.itemCount > 0 && errorState != null) {
            // An indefinite snackbar suspends here until the user presses the action or the
            // snackbar is dismissed.
            val result = snackbarHostState.showSnackbar(
                message = getErrorMessage(errorState),
                actionLabel = "Retry",
                duration = SnackbarDuration.Indefinite,
            )
            when (result) {
                SnackbarResult.ActionPerformed -> lastUpdateList.retry()
                SnackbarResult.Dismissed -> snackbarHostState.currentSnackbarData?.dismiss()
            }
        }
    }

    when {
        // Checked before the loading branch, so with no items an error wins over a loading state.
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

        // A full-screen loader appears only while nothing is loaded; once items exist, loading
        // shows as the footer spinner instead.
        lastUpdateList.itemCount == 0 && lastUpdateList.loadState.refresh is LoadState.Loading -> {
            LoadingScreen()
        }

        else -> {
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
                    // The header item is always present, even when empty, and shows a spinner only
                    // while earlier pages load.
                    item {
                        if (lastUpdateList.loadState.prepend is LoadState.Loading) {
                            LoadingItem()
                        }
                    }

                    // Reading an item by index signals the paging library to load nearby pages. A
                    // null placeholder renders nothing for its slot.
                    items(
                        count = lastUpdateList.itemCount,
                        key = lastUpdateList.itemKey(),
                    ) { index ->
                        val lastUpdate = lastUpdateList[index] ?: return@items

                        // Long clicks on a book are ignored on this screen.
                        BrowseLastUpdateSection(
                            modifier = Modifier,
                            lastUpdate = lastUpdate,
                            onBookClicked = onBookClicked,
                            onLongClickBook = {},
                            onClickChapter = onClickChapter,
                        )

                        Spacer(Modifier.padding(bottom = 8.dp))
                    }

                    // The footer spinner covers a refresh while items are already shown, such as a
                    // pull refresh, as well as appends.
                    item {
                        if (lastUpdateList.loadState.refresh is LoadState.Loading || lastUpdateList.loadState.append is LoadState.Loading) {
                            LoadingItem()
                        }
                    }
                }
            }
        }
    }
}
