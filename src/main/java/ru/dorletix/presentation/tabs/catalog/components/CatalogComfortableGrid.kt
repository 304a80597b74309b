/*
 * Renders a paged catalog as a lazy vertical grid in which book entries take one cell each,
 * showing a cover, a title and two badges, while non-book entries fill the rest of their line as
 * promotional items. CatalogComfortableGrid passes LazyPagingItems through the itemsPaging
 * extension, which maps the paging count and index access onto LazyGridScope.items. Book cells go
 * through CatalogComfortableGridItem into BookComfortableGridItem, a selectable column holding the
 * cover and the title. While a refresh or append is loading, a full-width spinner row follows the
 * paged items.
 */
package ru.dorletix.presentation.tabs.catalog.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Favorite
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import ru.dorletix.core.components.rememberLazyGridState
import ru.dorletix.core.util.plus
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.domain.catalog.CatalogAdsSearch
import ru.dorletix.domain.catalog.CatalogVariable
import ru.dorletix.presentation.components.BadgeIcon
import ru.dorletix.presentation.components.BookCover
import ru.dorletix.presentation.screen.ads.AdsCatalogItem
import ru.dorletix.presentation.tabs.browse.viewList.BookGridCover
import ru.dorletix.presentation.tabs.browse.viewList.CommonItemDefaults
import ru.dorletix.presentation.tabs.browse.viewList.GridItemSelectable
import ru.dorletix.presentation.tabs.browse.viewList.GridItemTitle

@Composable
fun CatalogComfortableGrid(
    enabledAds: Boolean,
    bookList: LazyPagingItems<CatalogAdsSearch>,
    columns: GridCells,
    contentPadding: PaddingValues,
    onBookClick: (BaseItemList) -> Unit,
    onAdsClick: (id: Int) -> Unit,
    onBookLongClick: (BaseItemList) -> Unit,
) {
    val lazyGridState = rememberLazyGridState(bookList)

    LazyVerticalGrid(
        columns = columns,
        state = lazyGridState,
        contentPadding = contentPadding + PaddingValues(8.dp),
        verticalArrangement = Arrangement.spacedBy(CommonItemDefaults.gridVerticalSpacer),
        horizontalArrangement = Arrangement.spacedBy(CommonItemDefaults.gridHorizontalSpacer),
    ) {
        // Span uses peek, so computing layout does not count as an access that prompts paging to
        // load more. An unloaded index peeks as null, so it is not a Book and gets
        // maxCurrentLineSpan. Example with three columns: a book sits in column 0 and a non-book
        // entry follows it, so the remaining span is 2 and that entry fills the last two cells.
        itemsPaging(
            bookList,
            // Books take one cell, everything else fills the rest of the current line
            span = { index ->
                GridItemSpan(
                    if (bookList.peek(index)?.variable == CatalogVariable.Book) 1 else maxCurrentLineSpan
                )
            },
        ) { item, _ ->
            if (item == null) return@itemsPaging
            // A promoted entry is drawn only when ads are enabled; with enabledAds false it still
            // takes its full-line span but renders nothing.
            if (item.variable == CatalogVariable.Book) {
                // A Book entry whose book is null still takes its single cell but draws nothing in
                // it.
                if (item.book != null) {
                    CatalogComfortableGridItem(item.book!!,
                        { onBookClick(item.book!!) },
                        { onBookLongClick(item.book!!) }
                    )
                }
            }
            else if (enabledAds) {
                // When enabledAds is true, every non-book entry must carry ads, because the !!
                // throws a NullPointerException otherwise.
                AdsCatalogItem(item.ads!!
                ) { onAdsClick(item.ads!!.id) }
            }
        }

        // Both refresh and append are checked, so the spinner appears on the first load and while
        // further pages load. With refresh Loading and no items yet, this row is the only content.
        // A loading prepend does not show it.
        if (bookList.loadState.refresh is LoadState.Loading || bookList.loadState.append is LoadState.Loading) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}

/**
 * Maps a BaseItemList onto the generic grid cell: likes feed the start badge and chaptersCount,
 * turned into text, feeds the end badge. If no long-click handler is passed, a long click runs the
 * same action as a tap.
 */
@Composable
fun CatalogComfortableGridItem(
    book: BaseItemList,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = onClick,
) {
    BookComfortableGridItem(
        title = book.tTitle,
        coverData = book.img,
        coverBadgeStart = {
            UnreadBadge(book.likes)
        },
        coverBadgeEnd = {
            RatingBadge(
                book.chaptersCount.toString(),
            )
        },
        onLongClick = { onLongClick() },
        onClick = onClick,
    )
}

/**
 * When isSelected is true, the cover is drawn at 0.76 alpha and coverAlpha is ignored. Otherwise
 * coverAlpha applies. The empty trailing lambda leaves BookGridCover's own content slot empty.
 */
@Composable
fun BookComfortableGridItem(
    isSelected: Boolean = false,
    title: String,
    coverData: String,
    coverAlpha: Float = 1f,
    coverBadgeStart: (@Composable RowScope.() -> Unit)? = null,
    coverBadgeEnd: (@Composable RowScope.() -> Unit)? = null,
    onLongClick: () -> Unit,
    onClick: () -> Unit,
) {
    GridItemSelectable(
        isSelected = isSelected,
        onClick = onClick,
        onLongClick = onLongClick,
    ) {
        Column {
            BookGridCover(
                cover = {
                    BookCover.Book(
                        Modifier
                            .fillMaxSize()
                            .alpha(if (isSelected) 0.76f else coverAlpha),
                        coverData,
                    )
                },
                coverBadgeStart = coverBadgeStart,
                coverBadgeEnd = coverBadgeEnd
            ) { }
            GridItemTitle(
                Modifier.padding(4.dp),
                title,
                MaterialTheme.typography.titleSmall,
            )
        }
    }
}

/**
 * Shows the heart badge only for a positive count. Zero or a negative count renders nothing.
 */
@Composable
fun UnreadBadge(count: Int) {
    if (count > 0) {
        BadgeIcon(
            count.toString(),
            icon = Icons.Outlined.Favorite
        )
    }
}

@Composable
fun RatingBadge(string: String) {
    // An empty string hides the badge. Any other text, "0" included, is shown.
    if (string != "") {
        BadgeIcon(
            string,
            MaterialTheme.colorScheme.tertiary,
            MaterialTheme.colorScheme.onTertiary,
            icon = Icons.Outlined.Description
        )
    }
}

/**
 * Adapts LazyPagingItems to a lazy grid. A key function is built only when the caller supplies
 * key; otherwise null is passed and the grid keys items by position.
 */
fun <T : Any> LazyGridScope.itemsPaging(
    items: LazyPagingItems<T>,
    key: ((item: T) -> Any)? = null,
    span: (LazyGridItemSpanScope.(index: Int) -> GridItemSpan)? = null,
    itemContent: @Composable LazyGridItemScope.(value: T?, index: Int) -> Unit,
) {
    // itemContent reads items[index], unlike the peek calls in key and span, so the item is
    // counted as accessed and paging can load nearby pages. The value is null while that slot is
    // still a placeholder.
    items(
        count = items.itemCount,
        key =
            key?.let {
                { index: Int ->
                    val item = items.peek(index)
                    // Key needs a loaded item, so an unloaded slot is keyed by
                    // PagingPlaceholderKey for its index until its data arrives.
                    if (item == null) PagingPlaceholderKey(index) else key(item)
                }
            },
        span = span,
        itemContent = { index ->
            itemContent(items[index], index)
        },
    )
}
