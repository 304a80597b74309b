/*
 * Renders the catalog tab from a paged list of search results as an error screen, a loading screen
 * or a pull-to-refresh layout. Load errors come from the refresh state first, then the append
 * state. If items are already shown, an error appears as a snackbar whose action retries the paged
 * list. Otherwise it fills the screen with an optional retry that calls onRefresh. The display
 * mode picks which grid or list draws the items, and ad flags and callbacks pass through
 * unchanged.
 */
package ru.dorletix.presentation.tabs.catalog

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import ru.dorletix.R
import ru.dorletix.core.util.plus
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.domain.catalog.CatalogAdsSearch
import ru.dorletix.domain.mainscreen.model.DisplayMode
import ru.dorletix.presentation.components.EmptyScreenAction
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.presentation.components.PullRefresh
import ru.dorletix.presentation.tabs.catalog.components.CatalogComfortableGrid
import ru.dorletix.presentation.tabs.catalog.components.CatalogCompactGrid
import ru.dorletix.presentation.tabs.catalog.components.CatalogInfoList
import ru.dorletix.dorletix.ui.tabs.cataloge.CatalogScreenModel
import ru.dorletix.dorletix.ui.tabs.cataloge.NoResultsException

@Composable
fun CatalogScreenContent(
    state: CatalogScreenModel.State,
    enabledAds: Boolean,
    catalogList: LazyPagingItems<CatalogAdsSearch>,
    contentPadding: PaddingValues,
    snackbarHostState: SnackbarHostState,
    columns: GridCells,
    onRefresh: () -> Unit,
    displayMode: DisplayMode,
    onBookClicked: (BaseItemList) -> Unit,
    onAdsClicker: (Int) -> Unit,
    onLongClick: (BaseItemList) -> Unit,
    stateLazyList: LazyListState,
) {
    val context = LocalContext.current

    // Error of the refresh load, or else of the append load
    val errorState = catalogList.loadState.refresh as? LoadState.Error ?: catalogList.loadState.append as? LoadState.Error

    // Checks run in order, so a NoResultsException gets the fixed text even if it carries a
    // message. A missing message gives an empty string, and a message containing "HTTP error" gets
    // a localized suffix.
    fun getErrorMessage(loadState: LoadState.Error): String {
        val error = loadState.error
        return when {
            error is NoResultsException -> "Ничего не найдено."
            error.message.isNullOrEmpty() -> ""
            error.message.orEmpty().contains("HTTP error") -> "${error.message}: ${context.getString(R.string.error_no_match)}"
            else -> error.message.orEmpty()
        }
    }

    // Keyed on errorState, so a new error object restarts the effect and cancels a snackbar still
    // waiting; a null error runs nothing.
    LaunchedEffect(errorState) {
        // The snackbar is used only while items are visible; with zero items the full-screen error
        // below takes over, so the same error never shows both ways.
        if (catalogList.itemCount > 0 && errorState != null) {
            val errorMessage = getErrorMessage(errorState)
            // With an indefinite duration, showSnackbar suspends until the user taps Retry, the
            // snackbar is dismissed or the effect is cancelled.
            val result = snackbarHostState.showSnackbar(
                message = errorMessage,
                actionLabel = "Retry",
                duration = SnackbarDuration.Indefinite
            )
            when (result) {
                SnackbarResult.Dismissed -> snackbarHostState.currentSnackbarData?.dismiss()
                // retry re-runs only the failed paging load, unlike onRefresh on the empty screen.
                SnackbarResult.ActionPerformed -> catalogList.retry()
            }
        }
    }

    // Any error with no items replaces the whole screen, and return keeps the loading and list
    // branches from composing.
    if (catalogList.itemCount <= 0 && errorState != null) {
        EmptyScreen(
            message = getErrorMessage(errorState),
            actions = if (errorState.error !is NoResultsException) {
                listOf(
                    EmptyScreenAction(
                        stringResId = R.string.action_retry,
                        icon = Icons.Outlined.Refresh,
                        onClick = { onRefresh() },
                    ),
                )
            } else {
                emptyList()
            },
        )
        return
    }

    // The spinner shows only on a first load with nothing listed. A refresh with items keeps the
    // list visible under the indicator driven by state.isRefreshing.
    if (catalogList.itemCount == 0 && catalogList.loadState.refresh is LoadState.Loading) {
        LoadingScreen()
        return
    }

    // The refresh container gets contentPadding plus 8dp on every side, while the layouts inside
    // receive contentPadding without the extra inset.
    PullRefresh(
        refreshing = state.isRefreshing,
        onRefresh = { onRefresh() },
        enabled = true,
        contentPadding = contentPadding + PaddingValues(8.dp),
    ) {
        when (displayMode) {
            // CoverOnlyGrid has no layout of its own and is drawn by the comfortable grid.
            DisplayMode.CoverOnlyGrid,
            DisplayMode.ComfortableGrid,
            -> CatalogComfortableGrid(
                enabledAds = enabledAds,
                bookList = catalogList,
                columns = columns,
                contentPadding = contentPadding,
                onBookClick = onBookClicked,
                onAdsClick = onAdsClicker,
                onBookLongClick = onLongClick,
            )

            DisplayMode.CompactGrid -> CatalogCompactGrid(
                enabledAds = enabledAds,
                bookList = catalogList,
                columns = columns,
                contentPadding = contentPadding,
                onBookClick = onBookClicked,
                onAdsClick = onAdsClicker,
                onBookLongClick = onLongClick,
            )

            // Only the list modes take stateLazyList; the grids keep their own scroll state. List
            // mode shares the information list layout.
            DisplayMode.InformationList, DisplayMode.List -> CatalogInfoList(
                enabledAds = enabledAds,
                bookList = catalogList,
                contentPadding = contentPadding,
                state = stateLazyList,
                onClick = onBookClicked,
                onLongClick = onLongClick,
                onAdsClick = onAdsClicker,
            )
        }
    }
}
