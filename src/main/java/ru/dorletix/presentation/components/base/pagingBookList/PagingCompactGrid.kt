package ru.dorletix.presentation.components.base.pagingBookList

import F.c_2
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import h2.P_2
import i2.d_2
import ru.dorletix.core.util.plus
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.presentation.tabs.bookmark.component.LazyGrid
import ru.dorletix.presentation.tabs.catalog.components.BookCompactGridItem
import ru.dorletix.presentation.tabs.catalog.components.RatingBadge
import ru.dorletix.presentation.tabs.catalog.components.UnreadBadge
import ru.dorletix.presentation.tabs.catalog.components.itemsPaging

/**
 * Shows paged books as a compact grid; a click and a long click each pass the tapped item back to
 * the caller.
 */
@Composable
fun PagingCompactGrid(
    bookList: d_2<BaseItemList>,
    columns: c_2,
    contentPadding: PaddingValues,
    onBookClick: (BaseItemList) -> Unit,
    onBookLongClick: (BaseItemList) -> Unit
) {
    LazyGrid(
        columns = columns,
        contentPadding = contentPadding + PaddingValues(all = 8.dp)
    ) {
        itemsPaging(
            items = bookList
        ) { item, _ ->
            if (item == null) return@itemsPaging

            BookCompactGridItem(
                tTitle = item.tTitle,
                img = item.img,
                titleAction = {
                    UnreadBadge(count = item.likes)
                },
                bodyAction = {
                    RatingBadge(rating = item.chaptersCount.toString())
                },
                onLongClick = { onBookLongClick(item) },
                onClick = { onBookClick(item) }
            )
        }
        // Full-width row while the refresh or append load is in progress
        if (bookList.c().a is P_2 || bookList.c().c is P_2) {
            item(span = { GridItemSpan(maxLineSpan) }) {
            }
        }
    }
}
