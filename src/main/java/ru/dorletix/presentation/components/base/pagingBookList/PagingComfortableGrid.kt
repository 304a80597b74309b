/*
 * Shows a paged book list as a lazy vertical grid of cover cards, each carrying two badges, and
 * sends taps and long presses to the caller's callbacks. Cells come from itemsPaging over the
 * LazyPagingItems; a null entry, such as a not-yet-loaded placeholder, draws nothing in its cell.
 * After the books, a loading row that spans the full width is added while the first page or a
 * later page is loading.
 */
package ru.dorletix.presentation.components.base.pagingBookList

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
import ru.dorletix.presentation.tabs.browse.viewList.CommonItemDefaults
import ru.dorletix.presentation.tabs.catalog.components.BookComfortableGridItem
import ru.dorletix.presentation.tabs.catalog.components.RatingBadge
import ru.dorletix.presentation.tabs.catalog.components.UnreadBadge
import ru.dorletix.presentation.tabs.catalog.components.itemsPaging

/**
 * The callbacks receive the whole BaseItemList that was tapped, not only its title or id.
 */
@Composable

fun PagingComfortableGrid(
    bookList: LazyPagingItems<BaseItemList>,
    columns: GridCells,
    contentPadding: PaddingValues,
    onBookClick: (BaseItemList) -> Unit,
    onBookLongClick: (BaseItemList) -> Unit
) {
    // The paging list is passed to the project's rememberLazyGridState, so the scroll state is
    // tied to this list.
    val state = rememberLazyGridState(bookList)
    // The caller's content padding is combined with an extra 8.dp on every side using the
    // project's plus operator.
    LazyVerticalGrid(
        columns = columns,
        state = state,
        contentPadding = contentPadding + PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(CommonItemDefaults.gridVerticalSpacer),
        horizontalArrangement = Arrangement.spacedBy(CommonItemDefaults.gridHorizontalSpacer),
        content = {
            itemsPaging(
                bookList,
                itemContent = { book, _ ->
                    book?.run {
                        // Inside run, this is the book, so the start badge shows likes and the end
                        // badge shows chaptersCount as text.
                        BookComfortableGridItem(
                            title = tTitle,
                            coverData = img,
                            coverBadgeStart = { UnreadBadge(likes) },
                            coverBadgeEnd = { RatingBadge(chaptersCount.toString()) },
                            onLongClick = { onBookLongClick(this) },
                            onClick = { onBookClick(this) }
                        )
                    }
                }
            )
            if (bookList.loadState.refresh is LoadState.Loading ||
                bookList.loadState.append is LoadState.Loading
            ) {
                // While the first page or a next page is loading, one extra grid item spanning all
                // columns is added after the books: the loading row.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    // The grid item scope is handed on so the loading item can lay itself out
                    // within it.
                    PagingComfortableGridLoadingItem(this)
                }
            }
        }
    )
}
