/*
 * Shows bookmarks as a lazy grid of comfortable-style cover tiles, one per bookmark in list order,
 * each with two count badges on its cover. Taps and long presses pass the tapped bookmark to the
 * caller's callbacks.
 */
package ru.dorletix.presentation.tabs.bookmark.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.dorletix.data.db.bookmark.UserBookmarkEntity
import ru.dorletix.presentation.tabs.catalog.components.BookComfortableGridItem
import ru.dorletix.presentation.tabs.catalog.components.UnreadBadge

@Composable
fun BookmarkComfortableGrid(
    items: List<UserBookmarkEntity>,
    contentPadding: PaddingValues,
    columns: Int,
    onClick: (UserBookmarkEntity) -> Unit,
    onLongClick: (UserBookmarkEntity) -> Unit,
) {
    // The column count and padding are passed through unchanged; an empty list yields an empty
    // grid.
    LazyLibraryGrid(
        modifier = Modifier.fillMaxSize(),
        columns = columns,
        contentPadding = contentPadding
    ) {
        // One constant content type lets the grid reuse any tile's composition for another; the
        // start badge shows the chapter count and the end badge shows likes.
        items(
            items = items,
            contentType = { "library_comfortable_grid_item" },
        ) { bookmark ->
            BookComfortableGridItem(
                title = bookmark.book.t_title,
                coverData = bookmark.book.img,
                coverBadgeStart = {
                    UnreadBadge(count = bookmark.book.n_chapters)
                },
                coverBadgeEnd = {
                    UnreadBadge(count = bookmark.book.likes)
                },
                onLongClick = { onLongClick.invoke(bookmark) },
                onClick = { onClick.invoke(bookmark) },
            )
        }
    }
}
