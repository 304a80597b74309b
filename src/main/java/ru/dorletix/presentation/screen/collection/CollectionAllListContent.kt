/*
 * Renders a paged list of collection books as a full-screen error, a full-screen loader or a
 * pull-to-refresh scrolling list, picked from the paging load states. Refresh and append errors
 * are merged into one error value. When items already exist, that error appears as an indefinite
 * snackbar whose Retry calls list.retry(); otherwise it appears as an empty screen whose retry
 * action calls onRefresh. Item clicks go straight to onClicked, and the pull-to-refresh indicator
 * follows state.isLoading rather than the paging state.
 */
package ru.dorletix.presentation.screen.collection

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import ru.dorletix.R
import ru.dorletix.core.components.ScrollbarLazyColumn
import ru.dorletix.core.util.plus
import ru.dorletix.data.db.book.collection.CollectionBook
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.EmptyScreenAction
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.presentation.components.PullRefresh
import ru.dorletix.presentation.screen.collection.component.CollectionItem
import ru.dorletix.presentation.tabs.catalog.components.LoadingItem
import ru.dorletix.dorletix.ui.screen.collection.CollectionModelScreen

@Composable
fun CollectionAllListContent(
        state: CollectionModelScreen.State,
        list: LazyPagingItems<CollectionBook>,
        contentPadding: PaddingValues,
        snackbarHostState: SnackbarHostState,
        onRefresh: () -> Unit,
        onClicked: (Int) -> Unit,
        stateLazyList: LazyListState
) {
    val contextErrorOld = LocalContext.current
    val refreshState = list.loadState.refresh
    val appendState = list.loadState.append

    // Error from the refresh load, otherwise from the append load
    val errorState: LoadState.Error? =
        when {
            refreshState is LoadState.Error -> refreshState
            appendState is LoadState.Error -> appendState
            else -> null
        }

    // Builds the error text: empty when the throwable has no message, the message followed by the
    // error_no_match string when it contains "HTTP error", and the raw message otherwise. For
    // example, "HTTP error 404" becomes "HTTP error 404: " plus that localized string.
    val getErrorMessage: (LoadState.Error) -> String = { error ->
        if (error.error.message.isNullOrEmpty()) {
            ""
        } else {
            if ((error.error.message ?: "").contains("HTTP error")) {
                "${error.error.message}: ${contextErrorOld.getString(R.string.error_no_match)}"
            } else {
                error.error.message ?: ""
            }
        }
    }
    // Keyed on errorState, so the effect restarts whenever the error object changes, including
    // when it clears to null, and this cancels any pending showSnackbar call. With an empty list
    // the effect returns early, because the EmptyScreen branch shows the error instead.
    LaunchedEffect(errorState) {
        if (list.itemCount <= 0) return@LaunchedEffect
        val message = errorState ?: return@LaunchedEffect
        if (message !is LoadState.Error) return@LaunchedEffect
        val errorMessage = getErrorMessage(message)
        // Indefinite duration with no dismiss action means this call suspends until the user taps
        // Retry or the snackbar is dismissed some other way. Retry re-runs only the failed paging
        // load.
        when (
            snackbarHostState.showSnackbar(
                message = errorMessage,
                actionLabel = "Retry",
                withDismissAction = false,
                duration = SnackbarDuration.Indefinite
            )
        ) {
            SnackbarResult.ActionPerformed -> list.retry()
            SnackbarResult.Dismissed -> snackbarHostState.currentSnackbarData?.dismiss()
        }
    }

    when {
        // This branch is checked first, so an empty list with an error shows the error screen
        // rather than the loader. Retry here goes through onRefresh, not list.retry().
        list.itemCount <= 0 && errorState != null && errorState is LoadState.Error -> {
            val errorMessage = getErrorMessage(errorState)
            EmptyScreen(
                message = errorMessage,
                actions =
                listOf(
                    EmptyScreenAction(
                        stringResId = R.string.action_retry,
                        icon = Icons.Outlined.Refresh,
                        onClick = onRefresh
                    )
                )
            )
        }

        // The full-screen loader appears only for a load that has nothing to show yet. A refresh
        // with items already visible falls through to the list.
        list.itemCount == 0 && list.loadState.refresh is LoadState.Loading -> {
            LoadingScreen()
        }

        else -> {
            PullRefresh(
                refreshing = state.isLoading,
                onRefresh = onRefresh,
                enabled = true,
                contentPadding = contentPadding + PaddingValues(8.dp)
            ) {
                // The outer padding gets an extra 8 dp vertically, so the first and last rows
                // clear the edges.
                ScrollbarLazyColumn(
                    state = stateLazyList,
                    contentPadding = contentPadding + PaddingValues(vertical = 8.dp)
                ) {
                    // This header item is always present, even when empty, and shows a loader only
                    // while earlier pages are prepending.
                    item {
                        if (list.loadState.prepend is LoadState.Loading) {
                            LoadingItem()
                        }
                    }
                    // itemKey() keeps each row's identity stable as pages load. An index that is
                    // still a null placeholder renders nothing.
                    items(
                        count = list.itemCount,
                        key = list.itemKey(),
                    ) { index ->
                        val book = list[index] ?: return@items
                        CollectionItem(
                            item = book,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 8.dp),
                            onClick = onClicked
                        )
                        // The spacer follows every row, including the last one.
                        Spacer(modifier = Modifier.height(10.dp))
                    }
                    // The footer shows a loader during refresh or append, so a refresh with items
                    // on screen shows both this loader and the pull indicator.
                    item {
                        if (list.loadState.refresh is LoadState.Loading || list.loadState.append is LoadState.Loading) {
                            LoadingItem()
                        }
                    }
                }
            }
        }
    }
}
