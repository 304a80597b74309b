/*
 * Renders one entry of the last-updates feed as a row, with a fixed-width cover on the left and a
 * text column on the right. All behaviour leaves through three callbacks keyed by LastUpdate.id,
 * so the section keeps no state. The row as a whole reports taps and long presses on the book.
 * Each chapter line reports its own tap with both the book id and the chapter id. Chapters are
 * drawn in full with forEach, not lazily, so the row grows by one line per chapter.
 */
package ru.dorletix.presentation.tabs.browse.viewList

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.dorletix.data.db.catalog.LastUpdate
import ru.dorletix.presentation.components.BookCover

/**
 * One book of the last updates: its cover, title, owner and likes, then its new chapters. A tap on
 * the book opens it and a long press its bookmark sheet; a tap on a chapter opens that chapter.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BrowseLastUpdateSection(
    modifier: Modifier = Modifier,
    lastUpdate: LastUpdate,
    onBookClicked: (Int) -> Unit,
    onLongClickBook: (Int) -> Unit,
    onClickChapter: (bookId: Int, chapterId: Int) -> Unit,
) {
    // combinedClickable comes before padding, so the clickable area includes the 16.dp and 8.dp
    // margins. A tap on a chapter line is consumed by that line's own clickable and does not also
    // fire onBookClicked.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .combinedClickable(
                onClick = { onBookClicked(lastUpdate.id) },
                onLongClick = { onLongClickBook(lastUpdate.id) },
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        // The cover is fixed at 80.dp wide, and BookGridCover derives its height from the book
        // ratio. Only a start badge is passed, so no top-end badge row is composed.
        BookGridCover(
            modifier = Modifier.width(80.dp),
            cover = { BookCover.Book(modifier = Modifier.fillMaxWidth(), data = lastUpdate.img) },
            coverBadgeStart = CommonBookItemLambdas.emptyCoverBadge,
        )
        // weight(1f) gives the text column all the width after the cover. spacedBy(4.dp) puts the
        // same gap between the title, the owner row and each chapter line.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = lastUpdate.t_title,
                style = MaterialTheme.typography.titleMedium,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // weight(1f, fill = false) lets the login shrink and ellipsize when space runs out
                // but never stretch. The likes icon and count therefore sit right after the name
                // instead of at the row's end.
                Text(
                    text = lastUpdate.owner.login,
                    modifier = Modifier.weight(1f, fill = false),
                    color = MaterialTheme.colorScheme.outline,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                CommonBookItemLambdas.likesIcon()
                Text(
                    text = lastUpdate.likes.toString(),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // Each chapter line puts its clickable before its padding, so the whole padded line is
            // the target. An empty chapters list draws nothing below the owner row.
            lastUpdate.chapters.forEach { chapter ->
                Text(
                    text = chapter.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onClickChapter(lastUpdate.id, chapter.id) }
                        .padding(vertical = 4.dp),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
