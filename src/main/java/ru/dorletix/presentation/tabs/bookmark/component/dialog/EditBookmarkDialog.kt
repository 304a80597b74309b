/*
 * Shows one bookmarked book inside AdaptiveSheet: a header with the title, chapter count and like
 * count, then two action rows. The composable keeps no state of its own. Each action only forwards
 * book_id, plus type for the first, to the caller's callbacks. The first row's label comes from
 * bookmark and type, which setTextNameBookmark turns into a string resource.
 */
package ru.dorletix.presentation.tabs.bookmark.component.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.PlaylistAdd
import androidx.compose.material.icons.filled.BookmarkRemove
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.dorletix.R
import ru.dorletix.presentation.components.AdaptiveSheet

@Composable
fun EditBookmarkDialog(
    onDismissRequest: () -> Unit,
    enable: Boolean,
    t_title: String,
    n_chapters: String,
    likes: String,
    book_id: Int,
    type: Int,
    bookmark: Int = 0,
    onClickContent: (Int, Int) -> Unit,
    onClickWatch: (Boolean) -> Unit,
    onClickDelete: (Int) -> Unit,
) {
    // onDismissRequest goes only to AdaptiveSheet, and neither action calls it, so whether the
    // sheet closes after a click is up to the caller's callbacks.
    AdaptiveSheet(onDismissRequest) {
        // The outer column fills the width and paints a surface-colored rectangle behind both the
        // header and the actions.
        Column(
            Modifier
                .fillMaxWidth()
                .background(
                    MaterialTheme.colorScheme.surface,
                    shape = RectangleShape
                )
        ) {
            // Only the header and divider get the 16dp side padding; the two action rows sit
            // outside this column and keep their own layout.
            Column(Modifier.padding(start = 16.dp, end = 16.dp)) {
                // The title is capped at two lines and ellipsized past that, so long titles cannot
                // push the actions down.
                Text(
                    t_title,
                    modifier = Modifier.padding(
                        top = 16.dp,
                        bottom = 0.dp
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.titleMedium
                )
                Row(
                    modifier = Modifier.padding(
                        top = 4.dp
                    )
                ) {
                    // The counts are inserted exactly as passed, with no number formatting. The
                    // middle-dot separator ends this first text so the two texts read as one line.
                    Text(
                        "$n_chapters глав \u00B7 ",
                        modifier = Modifier.padding(),
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Text(
                        "$likes лайк",
                        modifier = Modifier.padding(),
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                        .height(1.dp),
                    color = Color.Gray
                )
            }
            // Any non-zero bookmark gets the in-list label with the tab name taken from type,
            // while zero, the default, gets the add label. For example, bookmark = 1 and type = 2
            // resolve to R.string.bookmark_tab_plan.
            val text = if (bookmark != 0) {
                "В списке: ${stringResource(id = setTextNameBookmark(type))}"
            } else {
                "Добавить в закладки"
            }
            // Both book_id and type are forwarded, so the caller learns the list the book is
            // currently in.
            BookmarkButtonDialog(
                text = text,
                icon = Icons.AutoMirrored.Filled.PlaylistAdd,
                onClick = {
                    onClickContent(book_id, type)
                }
            )
            // The delete row is shown even when bookmark is 0, and it passes only the book id.
            BookmarkButtonDialog(
                text = "Удалить из закладок",
                icon = Icons.Filled.BookmarkRemove,
                onClick = {
                    onClickDelete(book_id)
                }
            )
        }
    }
}

// Maps a bookmark list type to the string resource of its tab title.
private fun setTextNameBookmark(type: Int): Int {
    // Types 0 to 4 map to the five bookmark tabs. Any other value, such as -1 or 5, falls back to
    // R.string.lock_never instead of throwing.
    return when (type) {
        0 -> R.string.bookmark_tab_reader
        1 -> R.string.bookmark_tab_favorites
        2 -> R.string.bookmark_tab_plan
        3 -> R.string.bookmark_tab_threw
        4 -> R.string.bookmark_tab_read
        else -> R.string.lock_never
    }
}
