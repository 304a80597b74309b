/*
 * Shows a paged list in one of three states chosen from its load state: an error screen when
 * nothing is loaded and refresh or append failed, a full loading screen during a refresh with no
 * items, or a pull-to-refresh column. Retry and pull both call onRefresh, and isRefreshing drives
 * only the pull indicator.
 */
package ru.dorletix.presentation.components.base

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey

import ru.dorletix.R
import ru.dorletix.core.components.LazyColumn
import ru.dorletix.core.util.plus
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.EmptyScreenAction
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.presentation.components.PullRefresh
import ru.dorletix.presentation.tabs.catalog.components.LoadingItem
import ru.dorletix.dorletix.ui.tabs.cataloge.NoResultsException

@Composable fun <T : Any> PagingList(
    pagingList: LazyPagingItems<T>,
    contentPadding: PaddingValues,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    itemComposable: @Composable (T) -> Unit
) {
    val context = LocalContext.current

    // For example, a message "HTTP error 404" becomes "HTTP error 404: " followed by the
    // error_no_match text, while a null or empty message gives an empty string.
    fun errorMessage(loadState: LoadState.Error): String {
        return when (loadState.error) {
            is NoResultsException -> "Ничего не найдено."
            else -> {
                loadState.error.message?.takeIf { it.isNotEmpty() }?.let {
                    var message = loadState.error.message ?: ""
                    if (message.contains("HTTP error")) message =
                        message + ": " + context.getString(R.string.error_no_match)
                    message
                } ?: ""
            }
        }
    }

    // The refresh error takes precedence over the append error
    val errorState = pagingList.loadState.let { it.refresh as? LoadState.Error ?: it.append as? LoadState.Error }

    // The error screen appears only when no items are loaded, so a failed append with items
    // present keeps the list visible. A NoResultsException gets no retry button.
    if (pagingList.itemCount <= 0 && errorState != null && errorState is LoadState.Error) {
        val errorMessage = errorMessage(errorState)
        val actions = if (errorState.error is NoResultsException) emptyList() else listOf(
            EmptyScreenAction(R.string.action_retry, Icons.Outlined.Refresh, { onRefresh() })
        )
        EmptyScreen(errorMessage, actions = actions)
        return
    } else if (pagingList.itemCount == 0 && pagingList.loadState.refresh is LoadState.Loading) {
        LoadingScreen()
        return
    }

    val topPadding = 8.dp
    // PullRefresh gets contentPadding plus 8dp on every side, while the column below adds only 8dp
    // vertically.
    val padding = contentPadding + PaddingValues(
        start = topPadding, top = topPadding, end = topPadding, bottom = topPadding
    )

    PullRefresh(
        refreshing = isRefreshing,
        onRefresh = { onRefresh() },
        enabled = true,
        contentPadding = padding,
    ) {
        LazyColumn(
            state = rememberLazyListState(),
            contentPadding = contentPadding + PaddingValues(vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // itemKey keeps each row's identity across page loads, and a null placeholder slot
            // renders nothing.
            items(
                count = pagingList.itemCount, key = pagingList.itemKey(),
            ) { index ->
                pagingList[index]?.let { itemComposable(it) }
            }
            // This trailing item is always emitted and shows LoadingItem below the rows while a
            // refresh or append is loading.
            item {
                val showLoading =
                    pagingList.loadState.refresh is LoadState.Loading || pagingList.loadState.append is LoadState.Loading
                if (showLoading) LoadingItem()
            }
        }
    }
}
