package ru.dorletix.presentation.screen.search

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.domain.catalog.CatalogAdsSearch
import ru.dorletix.domain.mainscreen.model.DisplayMode
import ru.dorletix.dorletix.ui.screen.search.SearchScreenModel
import ru.dorletix.dorletix.ui.tabs.cataloge.CatalogScreenModel
import ru.dorletix.presentation.tabs.catalog.CatalogScreenContent

/**
 * The search results, laid out as the catalog lays out its books (grid or list by [displayMode]),
 * with the same error, loading and pull-to-refresh handling. A tap on a book goes to
 * [onLongClick] with the book, a long press to [onEdit], and a tap on a promoted item (shown
 * only when [enabledAds]) to [onClick] with its book id.
 */
@Composable
fun SearchScreenContent(
    state: SearchScreenModel.State,
    booksFlow: LazyPagingItems<CatalogAdsSearch>,
    contentPadding: PaddingValues,
    enabledAds: Boolean,
    snackbarHostState: SnackbarHostState,
    columns: GridCells,
    onRefresh: () -> Unit,
    displayMode: DisplayMode,
    onClick: (Int) -> Unit,
    onLongClick: (BaseItemList) -> Unit,
    onEdit: (BaseItemList) -> Unit,
    lazyListState: LazyListState,
) {
    // Names cross over here: the search's onLongClick gets a plain tap on a book, onEdit gets the
    // long press, and onClick gets taps on promoted items.
    CatalogScreenContent(
        // The catalog's content reads only the refresh flag of its state.
        state = CatalogScreenModel.State(isRefreshing = state.isRefreshing),
        enabledAds = enabledAds,
        catalogList = booksFlow,
        contentPadding = contentPadding,
        snackbarHostState = snackbarHostState,
        columns = columns,
        onRefresh = onRefresh,
        displayMode = displayMode,
        onBookClicked = onLongClick,
        onAdsClicker = onClick,
        onLongClick = onEdit,
        stateLazyList = lazyListState,
    )
}
