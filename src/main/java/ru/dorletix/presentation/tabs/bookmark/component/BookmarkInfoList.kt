/*
 * Renders a scrollable list of user bookmarks, each a book card with a title, an image, the
 * bookmark type and a one-line count of new chapters. BookmarkInfoList walks the items by index
 * and hands each one to BookmarkInfoItem. BookmarkInfoItem wraps the entity into the click,
 * long-click and continue-reading callbacks, so every callback receives the entity rather than an
 * index. A padded divider follows each row.
 */
package ru.dorletix.presentation.tabs.bookmark.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.dorletix.core.components.FastScrollLazyColumn
import ru.dorletix.core.util.plus
import ru.dorletix.core.util.topSmallPaddingValues
import ru.dorletix.data.db.bookmark.UserBookmarkEntity
import ru.dorletix.presentation.components.bookitem.BookInfoItem

@Composable
fun BookmarkInfoItem(
    userBookmarkEntity: UserBookmarkEntity,
    onClickContinueReading: (UserBookmarkEntity) -> Unit,
    onClick: (UserBookmarkEntity) -> Unit,
    onLongClick: (UserBookmarkEntity) -> Unit
) {
    BookInfoItem(
        name = "${userBookmarkEntity.book.t_title} / ${userBookmarkEntity.book.s_title}",
        img = userBookmarkEntity.book.img,
        bookmark_type = userBookmarkEntity.type,
        onLongClick = {
            onLongClick(userBookmarkEntity)
        },
        onClick = {
            onClick(userBookmarkEntity)
        },
        content = {
            Column(modifier = Modifier.fillMaxSize()) {
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = """Новые главы: ${userBookmarkEntity.new_chapters} (из них открытых ${userBookmarkEntity.free_new_chapters})""",
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        },
        onClickContinueReading = { modifier ->
            if (userBookmarkEntity.last_readed != 0) {
                // The modifier is supplied by BookInfoItem, which decides where the button sits.
                ContinueReadingButton(modifier) {
                    onClickContinueReading(userBookmarkEntity)
                }
            }
        }
    )
}


@Composable
fun BookmarkInfoList(
    contentPadding: PaddingValues,
    items: List<UserBookmarkEntity>,
    onClick: (UserBookmarkEntity) -> Unit,
    onLongClick: (UserBookmarkEntity) -> Unit,
    onClickContinueReading: (UserBookmarkEntity) -> Unit
) {
    FastScrollLazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = contentPadding + topSmallPaddingValues
    ) {
        // Every row shares one contentType, so the lazy column can reuse any row's composition for
        // any other; here `it` is the row index.
        items(count = items.size, contentType = { "bookmark_list_item" }) {
            val item = items[it]

            BookmarkInfoItem(
                userBookmarkEntity = item,
                onClickContinueReading = onClickContinueReading,
                onClick = { onClick(it) },
                onLongClick = { onLongClick(it) }
            )

            HorizontalDivider(
                Modifier.padding(bottom = 8.dp)
            )
        }
    }
}
