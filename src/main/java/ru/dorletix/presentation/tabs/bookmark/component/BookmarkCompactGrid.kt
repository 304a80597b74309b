/*
 * Shows bookmarked books as a grid filling its space, one compact cell per entity in list order,
 * with title, cover, and chapter and likes counts as badges; taps and long presses return that
 * cell's entity.
 */
package ru.dorletix.presentation.tabs.bookmark.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.dorletix.data.db.bookmark.UserBookmarkEntity
import ru.dorletix.presentation.tabs.catalog.components.BookCompactGridItem
import ru.dorletix.presentation.tabs.catalog.components.UnreadBadge

@Composable
internal fun BookmarkCompactGrid(
    items: List<UserBookmarkEntity>,
    contentPadding: PaddingValues,
    columns: Int,
    onClick: (UserBookmarkEntity) -> Unit,
    onLongClick: (UserBookmarkEntity) -> Unit,
) {
    // The column count and padding pass straight through to LazyLibraryGrid, which lays out the
    // cells.
    LazyLibraryGrid(
        Modifier.fillMaxSize(),
        columns,
        contentPadding = contentPadding,
    ) {
        // Every cell has the same content type, so the grid may reuse any cell's composition for
        // another; no key is given, so cells are tracked by position.
        items(
            items = items,
            contentType = { "library_comfortable_grid_item" },
        ) { bookmarkEntity ->
            BookCompactGridItem(
                title = bookmarkEntity.book.t_title,
                coverData = bookmarkEntity.book.img,
                coverBadgeStart = { UnreadBadge(count = bookmarkEntity.book.n_chapters) },
                coverBadgeEnd = { UnreadBadge(count = bookmarkEntity.book.likes) },
                onLongClick = { onLongClick(bookmarkEntity) },
                onClick = { onClick(bookmarkEntity) },
            )
        }
    }
}
