/*
 * Shows bookmarked books as a fast-scroll lazy list of rows with a cover, a title, badges and an
 * optional continue-reading button. BookmarkList turns each UserBookmarkEntity into a
 * BookmarkListItem and passes the whole entity back on click or long click. BookmarkListItem lays
 * out one fixed-height row and adds ContinueReadingButton only when it gets a callback.
 * BookmarkList passes no such callback, so its rows show no play button. ContinueReadingTextButton
 * is a text-only variant.
 */
package ru.dorletix.presentation.tabs.bookmark.component

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.dorletix.core.components.FastScrollLazyColumn
import ru.dorletix.core.util.plus
import ru.dorletix.core.util.topSmallPaddingValues
import ru.dorletix.data.db.bookmark.UserBookmarkEntity
import ru.dorletix.presentation.components.Badge
import ru.dorletix.presentation.components.BadgeGroup
import ru.dorletix.presentation.components.BookCover

/**
 * Both callbacks receive the full bookmark entity, not only its book, so handlers can act on the
 * bookmark record itself.
 */
@Composable
fun BookmarkList(
    items: List<UserBookmarkEntity>,
    contentPadding: PaddingValues,
    onClick: (UserBookmarkEntity) -> Unit,
    onLongClick: (UserBookmarkEntity) -> Unit
) {
    // The plus extension adds topSmallPaddingValues to the caller's padding rather than replacing
    // it.
    FastScrollLazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = contentPadding + topSmallPaddingValues,
    ) {
        // Every row has the same contentType, so the lazy list can reuse any row's composition for
        // any other. No key is given, so row identity follows list position.
        items(
            items = items,
            contentType = { "bookmark_list_item"},
            itemContent = { libraryItem ->
                BookmarkListItem(
                    title = libraryItem.book.t_title,
                    img = libraryItem.book.img,
                    coverAlpha = 1f,
                    badge = {
                        Badge(text = libraryItem.book.n_chapters.toString())
                        Badge(
                            text = libraryItem.book.likes.toString(),
                            containerColor = MaterialTheme.colorScheme.tertiary,
                            contentColor = MaterialTheme.colorScheme.onTertiary,
                        )
                    },
                    onLongClick = {
                        onLongClick(libraryItem)
                    },
                    onClick = {
                        onClick(libraryItem)
                    }
                )
            }
        )
    }
}

/**
 * coverAlpha dims only the cover image. The badge lambda runs inside BadgeGroup. A null
 * onClickContinueReading leaves the play button out.
 */
@Composable
@OptIn(ExperimentalFoundationApi::class)
fun BookmarkListItem(
    title: String,
    img: String,
    coverAlpha: Float = 1f,
    badge: @Composable RowScope.() -> Unit,
    onLongClick: () -> Unit,
    onClick: () -> Unit,
    onClickContinueReading: (() -> Unit)? = null
) {
    // combinedClickable comes before padding, so taps and long presses register over the full 56dp
    // row, padding included.
    Row(
        modifier = Modifier
            .height(56.dp)
            .combinedClickable(onLongClick = onLongClick, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // fillMaxHeight fills the height left inside the padding: 56dp minus 8dp top and 8dp
        // bottom gives a 40dp-tall cover.
        BookCover.Square(
            modifier = Modifier
                .fillMaxHeight()
                .alpha(coverAlpha),
            data = img
        )
        // weight(1f) gives the title all the width that the cover, badges and button leave free,
        // which pushes them to the row's end. Longer titles wrap to two lines and then end in an
        // ellipsis.
        Text(
            text = title,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .weight(1f, fill = true)
        )
        BadgeGroup(content = badge)
        onClickContinueReading?.let{
            // The 8dp bottom padding lifts the 32dp button above the row's vertical centre.
            ContinueReadingButton(
                modifier = Modifier.padding(start = 8.dp, bottom = 8.dp),
                onClickContinueReading = onClickContinueReading
            )
        }
    }
}

@Composable
fun ContinueReadingButton(
    modifier: Modifier = Modifier,
    onClickContinueReading: () -> Unit
){
    Box(
        modifier = modifier
    ) {
        // The container is 90% opaque primaryContainer, while the icon colour is derived from the
        // fully opaque primaryContainer.
        FilledIconButton(
            onClick = onClickContinueReading,
            modifier = Modifier.size(32.dp),
            shape = MaterialTheme.shapes.small,
            colors = IconButtonDefaults.filledIconButtonColors(
                containerColor = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.9f),
                contentColor = contentColorFor(MaterialTheme.colorScheme.primaryContainer)
            ),
        ) {
            // The null content description gives screen readers no label for this icon.
            Icon(Icons.Default.PlayArrow, null)
        }
    }
}

@Composable
fun ContinueReadingTextButton(
    modifier: Modifier = Modifier,
    onClickContinueReading: () -> Unit
){
    // The transparent container leaves only the text visible. The label text comes from
    // ConstantsUi.buttonContinueReading.
    TextButton(
        onClick = { onClickContinueReading() },
        shape = MaterialTheme.shapes.small,
        colors = ButtonDefaults.textButtonColors(containerColor = Color.Transparent),
        modifier = modifier,
    ) { Text(text = ConstantsUi.buttonContinueReading)}
}
