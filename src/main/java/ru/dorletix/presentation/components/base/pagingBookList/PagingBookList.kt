/*
 * Shows a paged list of book items in one of several grid or list layouts, or an error or loading
 * screen when there is nothing to show. The column count comes from a per-orientation preference,
 * except in List mode where it is held at zero; zero means adaptive columns. The error screen is
 * checked before the loading screen, and both appear only while the paging list has no items.
 * Otherwise the content is wrapped in pull-to-refresh, which calls onRefresh.
 */
package ru.dorletix.presentation.components.base.pagingBookList

import android.content.res.Configuration
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import ru.dorletix.R
import ru.dorletix.core.prefs.PreferenceMutableState
import ru.dorletix.core.util.plus
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.domain.mainscreen.model.DisplayMode
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.EmptyScreenAction
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.presentation.components.PullRefresh
import ru.dorletix.dorletix.ui.tabs.cataloge.NoResultsException

@Composable
fun PagingBookList(
    contentPadding: PaddingValues,
    displayMode: DisplayMode,
    getColumnsForOrientation: (isLandscape: Boolean) -> PreferenceMutableState<Int>,
    pagingList: LazyPagingItems<BaseItemList>,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    onClick: (BaseItemList) -> Unit,
    onClickLong: (BaseItemList) -> Unit
) {
    // In List mode this is a local zero that is never written back to preferences, and the
    // computed columns are not passed to PagingInfoList.
    val columnsForOrientation = if (displayMode == DisplayMode.List) {
        remember { mutableStateOf(0) }
    } else {
        val configuration = LocalConfiguration.current
        val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Keyed on orientation, so rotating reads the preference state for the new orientation,
        // while other recompositions reuse the same state object.
        remember(isLandscape) { getColumnsForOrientation(isLandscape) }
    }
    val context = LocalContext.current

    // A null or empty message yields an empty string, and non-HTTP messages are shown as they are.
    fun getErrorMessage(state: LoadState.Error): String {
        val errorMessage: String =
            if (state.error is NoResultsException) {
                "Ничего не найдено."
            } else if ((state.error.message ?: "").isNotEmpty()) {
                if ((state.error.message ?: "").contains("HTTP error")) {
                    // For example, "HTTP error 404" becomes "HTTP error 404: " followed by the
                    // localized error_no_match text.
                    state.error.message + ": ${context.getString(R.string.error_no_match)}"
                } else {
                    state.error.message ?: ""
                }
            } else {
                ""
            }
        return errorMessage
    }

    // A refresh error takes precedence over an append error, and error is null when neither is an
    // Error.
    val error = pagingList.loadState.refresh  as? LoadState.Error ?: pagingList.loadState.append as? LoadState.Error
    // Once items are loaded, an error does not replace the list.
    if (pagingList.itemCount <= 0 && error != null) {
        EmptyScreen(
            message = getErrorMessage(error),
            actions = if (error.error !is NoResultsException) {
                listOf(
                    EmptyScreenAction(R.string.action_retry, Icons.Filled.Refresh, { onRefresh() }),
                )
            } else {
                emptyList()
            },
        )
    } else {
        // Only the initial refresh shows the full loading screen, so append loading keeps the list
        // visible.
        if (pagingList.itemCount == 0 && pagingList.loadState.refresh is LoadState.Loading) {
            LoadingScreen()
        } else {
            // Adaptive fits as many columns of at least 128dp as the width allows, so 400dp gives
            // 3.
            val columns = if (columnsForOrientation.value == 0) {
                GridCells.Adaptive(128.dp)
            } else {
                GridCells.Fixed(columnsForOrientation.value)
            }

            // PullRefresh gets the caller's padding plus 8dp on every side, while the grids
            // receive the caller's padding alone.
            PullRefresh(
                refreshing = isRefreshing,
                onRefresh = { onRefresh() },
                enabled = true,
                contentPadding = contentPadding + PaddingValues(8.dp),
                content = {
                    when (displayMode) {
                        DisplayMode.ComfortableGrid, DisplayMode.CoverOnlyGrid -> {
                            PagingComfortableGrid(pagingList, columns, contentPadding, onClick, onClickLong)
                        }
                        DisplayMode.CompactGrid -> {
                            PagingCompactGrid(pagingList, columns, contentPadding, onClick, onClickLong)
                        }
                        // List mode shares the information list layout.
                        DisplayMode.InformationList, DisplayMode.List -> {
                            // The list state is remembered inside this branch, so the scroll
                            // position is dropped after switching to a grid mode.
                            PagingInfoList(pagingList, contentPadding, rememberLazyListState(), onClick, onClickLong)
                        }
                    }
                },
            )
        }
    }
}
