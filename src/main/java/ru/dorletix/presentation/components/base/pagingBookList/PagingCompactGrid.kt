/*
 * Renders a paged list of BaseItemList books as a compact lazy grid, with one cover tile per
 * loaded item and click and long-click forwarded to the caller. A full-width loading row follows
 * the tiles while either the refresh or append load is in progress.
 */
package ru.dorletix.presentation.components.base.pagingBookList

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import ru.dorletix.core.util.plus
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.presentation.tabs.bookmark.component.LazyGrid
import ru.dorletix.presentation.tabs.catalog.components.BookCompactGridItem
import ru.dorletix.presentation.tabs.catalog.components.RatingBadge
import ru.dorletix.presentation.tabs.catalog.components.UnreadBadge
import ru.dorletix.presentation.tabs.catalog.components.itemsPaging

@Composable
fun PagingCompactGrid(
    bookList: LazyPagingItems<BaseItemList>,
    columns: GridCells,
    contentPadding: PaddingValues,
    onBookClick: (BaseItemList) -> Unit,
    onBookLongClick: (BaseItemList) -> Unit
) {
    // The caller's contentPadding is combined with an extra 8dp on all sides through the plus
    // helper from core.util.
    LazyGrid(
        columns = columns,
        contentPadding = contentPadding + PaddingValues(all = 8.dp)
    ) {
        // A null item is a placeholder not yet loaded, so nothing is emitted for it, and the index
        // argument is unused.
        itemsPaging(
            items = bookList
        ) { item, _ ->
            if (item == null) return@itemsPaging

            // The start badge shows the item's likes and the end badge its chaptersCount as text.
            BookCompactGridItem(
                title = item.tTitle,
                coverData = item.img,
                coverBadgeStart = {
                    UnreadBadge(count = item.likes)
                },
                coverBadgeEnd = {
                    RatingBadge(string = item.chaptersCount.toString())
                },
                onLongClick = { onBookLongClick(item) },
                onClick = { onBookClick(item) }
            )
        }
        // Full-width row while the refresh or append load is in progress
        if (bookList.loadState.refresh is LoadState.Loading || bookList.loadState.append is LoadState.Loading) {
            // maxLineSpan makes the loading row span every column whatever the columns setting is.
            item(span = { GridItemSpan(maxLineSpan) }) {
                PagingCompactGridLoadingItem(this)
            }
        }
    }
}
