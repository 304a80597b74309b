/*
 * Shows a paged catalog as a lazy grid that mixes book tiles with promoted entries, and adds a
 * loading row while pages load. Each entry's variable decides both its span and which composable
 * draws it. Books fill one cell and go to the caller's click and long-click callbacks. Promoted
 * entries stretch to the end of their row and report their id through onAdsClick.
 */
package ru.dorletix.presentation.tabs.catalog.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import ru.dorletix.core.components.rememberLazyGridState
import ru.dorletix.core.util.plus
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.domain.catalog.CatalogAdsSearch
import ru.dorletix.domain.catalog.CatalogVariable
import ru.dorletix.presentation.screen.ads.AdsCatalogItem
import ru.dorletix.presentation.tabs.browse.viewList.CommonItemDefaults

@Composable
fun CatalogCompactGrid(
    enabledAds: Boolean,
    bookList: LazyPagingItems<CatalogAdsSearch>,
    columns: GridCells,
    contentPadding: PaddingValues,
    onBookClick: (book: BaseItemList) -> Unit,
    onAdsClick: (itemId: Int) -> Unit,
    onBookLongClick: (book: BaseItemList) -> Unit,
) {
    val state = rememberLazyGridState(bookList = bookList)

    LazyVerticalGrid(
        columns = columns,
        state = state,
        contentPadding = contentPadding + PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(space = CommonItemDefaults.gridVerticalSpacer),
        horizontalArrangement = Arrangement.spacedBy(space = CommonItemDefaults.gridHorizontalSpacer),
    ) {

        itemsPaging(
            items = bookList,
            span = { i ->
                // Reads the snapshot directly so that computing the span does not trigger a page load
                val item = bookList.itemSnapshotList[i]
                val span = if (item?.variable == CatalogVariable.Book) {
                    1 /// book
                } else {
                    // maxCurrentLineSpan is the count of cells left in the current row. With 3
                    // columns and one book already placed, an ad spans 2, so the next entry starts
                    // a new row.
                    maxCurrentLineSpan /// ads
                }
                GridItemSpan(span)
            },
            itemContent = { item, _ ->
                when {
                    // A not-yet-loaded placeholder draws nothing, but it still takes the span
                    // computed above.
                    item == null -> Unit
                    item.variable == CatalogVariable.Book -> {
                        // A Book entry with no book draws nothing.
                        if (item.book != null) {
                            CatalogCompactGridItem(
                                book = item.book,
                                onClick = { onBookClick(item.book) },
                                onLongClick = { onBookLongClick(item.book) },
                            )
                        }
                    }
                    // Promoted entries show only while ads are enabled.
                    enabledAds -> {
                        // Any entry that is not a book must carry ads here, or the !! throws. With
                        // ads disabled, such entries draw nothing but keep their span.
                        val ads = item.ads!!
                        AdsCatalogItem(item = ads) { onAdsClick(item.ads.id) }
                    }
                }
            },
        )

        if (
            bookList.loadState.refresh is LoadState.Loading ||
            bookList.loadState.append is LoadState.Loading
        ) {
            // maxLineSpan puts the indicator on its own full-width row after the last loaded
            // entry.
            item(span = { GridItemSpan(maxLineSpan) }) {
                LoadingPageIndicator()
            }
        }
    }
}

@Composable
fun CatalogCompactGridItem(
    book: BaseItemList,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = onClick,
) {
    BookCompactGridItem(
        coverData = book.img,
        title = book.tTitle,
        onLongClick = { onLongClick() },
        onClick = onClick,
        coverBadgeStart = { UnreadBadge(count = book.likes) },
        coverBadgeEnd = { RatingBadge(string = book.chaptersCount.toString()) },
    )
}
