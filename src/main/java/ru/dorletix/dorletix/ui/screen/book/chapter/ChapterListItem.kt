package ru.dorletix.dorletix.ui.screen.book.chapter

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.dorletix.core.util.ReadItemAlpha
import ru.dorletix.core.util.ThemePreviews
import ru.dorletix.core.util.padding
import ru.dorletix.core.util.secondaryItemAlpha
import ru.dorletix.data.db.book.ChapterEntity
import ru.dorletix.presentation.screen.book.chapter.DotSeparatorText

/**
 * One row of a chapter list: the title, after a dot while the chapter is new, and its views and
 * likes under it. A paid chapter the user has not bought shows its price and a buy button that
 * calls [onClickBuy] with the chapter id; a chapter the user can't read shows a lock. A [selected]
 * row is tinted, a [lastRead] row has its title in the primary colour, and a row that is not
 * [enabled] is dimmed and takes no clicks.
 */
@Composable
fun ChapterListItem(
    chapter: ChapterEntity,
    selected: Boolean,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    onClickBuy: (Int) -> Unit = ChapterListItemAction,
    lastRead: Boolean = false,
    enabled: Boolean = true,
) {
    // The tint is drawn outside the alpha layer, so a dimmed selected row keeps its full tint. The
    // click area also takes in the padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (selected) MaterialTheme.colorScheme.secondaryContainer else Color.Transparent)
            .combinedClickable(enabled = enabled, onClick = onClick, onLongClick = onLongClick)
            .padding(horizontal = MaterialTheme.padding.medium, vertical = MaterialTheme.padding.small)
            .alpha(if (enabled) 1f else ReadItemAlpha),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight gives the texts the free width and keeps the lock, price and button at the
        // end of the row.
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (chapter.new) {
                    Icon(
                        imageVector = Icons.Filled.Circle,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = MaterialTheme.padding.tiny)
                            .size(6.dp),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                }
                // One line with an ellipsis, so a long title never pushes the price or button off
                // the row.
                Text(
                    text = chapter.title,
                    color = if (lastRead) MaterialTheme.colorScheme.primary else Color.Unspecified,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            Row(
                modifier = Modifier.secondaryItemAlpha(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ProvideTextStyle(MaterialTheme.typography.bodySmall) {
                    // The icons have no content description. The numbers next to them carry the
                    // meaning.
                    Icon(Icons.Outlined.Visibility, null, Modifier.size(14.dp))
                    Text(text = " ${chapter.hits}")
                    DotSeparatorText()
                    Icon(
                        imageVector = if (chapter.liked) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                    )
                    Text(text = " ${chapter.likes}")
                }
            }
        }
        // The lock comes first: a chapter that can't be read shows no buy button even when it is
        // paid. A readable chapter that is free or already bought shows nothing at the end.
        if (!chapter.can_read) {
            Icon(Icons.Outlined.Lock, null, Modifier.padding(start = MaterialTheme.padding.small))
        } else if (chapter.subscription == 1 && !chapter.is_subscribed) {
            // With a null price the text is left out, but the buy button still shows.
            chapter.subscription_price?.let { price ->
                Text(
                    text = "$price RC",
                    modifier = Modifier.padding(horizontal = MaterialTheme.padding.small),
                    style = MaterialTheme.typography.labelLarge,
                )
            }
            Button(onClick = { onClickBuy(chapter.id) }, content = buyButtonContent)
        }
    }
}

/**
 * A chapter the user can read: a tap opens it, and [isSelected] tints the row (the chapter list
 * marks the last read chapter with it).
 */
@Composable
fun ChapterListReadItem(
    chapter: ChapterEntity,
    onChapterClick: () -> Unit,
    onChapterLongClick: () -> Unit,
    isSelected: Boolean,
) {
    // Positional arguments: isSelected is the tint, and there is no buy callback or last-read
    // colour.
    ChapterListItem(chapter, isSelected, onChapterClick, onChapterLongClick)
}

/**
 * A paid chapter the user has not bought, in the chapter list: a tap on the row or on its buy
 * button calls [onClickBuy] with the chapter id, which selects it for the payment panel.
 */
@Composable
fun ChapterListBuyItem(
    chapter: ChapterEntity,
    selected: Boolean,
    isLastRead: Boolean,
    onClickBuy: (Int) -> Unit = ChapterListBuyItemAction,
    onLongClick: () -> Unit,
) {
    // The row and its button both call onClickBuy, so either one toggles the same selection.
    ChapterListItem(
        chapter = chapter,
        selected = selected,
        onClick = { onClickBuy(chapter.id) },
        onLongClick = onLongClick,
        onClickBuy = onClickBuy,
        lastRead = isLastRead,
    )
}

/**
 * A paid chapter the user has not bought, in the reader's contents: a tap opens it (the reader
 * then shows its paywall); its buy button calls [onClickBuy] with the chapter id.
 */
@Composable
fun ChapterListBuyReaderItem(
    chapter: ChapterEntity,
    selected: Boolean,
    onChapterClick: () -> Unit,
    onClickBuy: (Int) -> Unit = ChapterListBuyReaderItemAction,
) {
    ChapterListItem(
        chapter = chapter,
        selected = selected,
        onClick = onChapterClick,
        onClickBuy = onClickBuy,
    )
}

/**
 * The chapter open in the reader, its title in the primary colour.
 */
@Composable
fun ChapterListOpenItem(
    chapter: ChapterEntity,
    selected: Boolean,
    onChapterClick: () -> Unit,
    onClickBuy: (Int) -> Unit = ChapterListOpenItemAction,
) {
    ChapterListItem(
        chapter = chapter,
        selected = selected,
        onClick = onChapterClick,
        onClickBuy = onClickBuy,
        lastRead = true,
    )
}

/**
 * A chapter the user can't read: dimmed, with a lock, and it takes no clicks.
 */
@Composable
fun ChapterListInaccessibleItem(
    chapter: ChapterEntity,
    isSelected: Boolean,
) {
    // With enabled false, combinedClickable ignores taps and long taps, so the empty onClick never
    // runs.
    ChapterListItem(
        chapter = chapter,
        selected = isSelected,
        onClick = {},
        enabled = false,
    )
}

@ThemePreviews
@Composable
private fun ChapterListItemPreview() {
    // Three rows: a new readable chapter, a paid one priced at 15, and a locked one.
    val chapter = ChapterEntity(
        id = 1,
        new = true,
        ord = 1,
        hits = 120,
        title = "Глава 1",
        liked = true,
        likes = 12,
        status = "",
        can_read = true,
    )
    MaterialTheme {
        LazyColumn(
            content = ListChapterLazyColumnContent(
                chapter,
                chapter.copy(id = 2, new = false, ord = 2, title = "Глава 2", subscription = 1, subscription_price = 15),
                chapter.copy(id = 3, new = false, ord = 3, title = "Глава 3", can_read = false),
            ),
        )
    }
}
