/*
 * Builds one related-book grid tile by handing the cover, the title and the caller's content to
 * GridItemSelectable with selection fixed to false. The tile reacts to taps and long presses but
 * is never marked as selected. The cover fills the tile's width, and topContent goes into the
 * cover's start badge slot.
 */
package ru.dorletix.presentation.screen.book.reletedBook

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dorletix.data.db.book.ListBookItem
import ru.dorletix.presentation.components.BookCover
import ru.dorletix.presentation.tabs.browse.viewList.BookGridCover
import ru.dorletix.presentation.tabs.browse.viewList.GridItemSelectable
import ru.dorletix.presentation.tabs.browse.viewList.GridItemTitle

/**
 * One related book: its cover, with topContent as badges over the cover's top corner, its title
 * under the cover, then bottomContent. A tap runs onClick, a long press onLongClick.
 */
@Composable
fun ReletedBookItem(
    modifier: Modifier = Modifier,
    item: ListBookItem,
    topContent: @Composable RowScope.() -> Unit,
    bottomContent: @Composable ColumnScope.() -> Unit,
    onLongClick: () -> Unit,
    onClick: () -> Unit,
) {
    GridItemSelectable(
        modifier = modifier,
        isSelected = false,
        onClick = onClick,
        onLongClick = onLongClick,
    ) {
        // Order top to bottom is cover, title, then whatever bottomContent emits.
        Column {
            BookGridCover(
                cover = {
                    BookCover.Book(
                        modifier = Modifier.fillMaxWidth(),
                        data = item.img,
                        contentDescription = item.t_title,
                    )
                },
                coverBadgeStart = topContent,
            )
            GridItemTitle(
                modifier = Modifier.padding(4.dp),
                title = item.t_title,
                style = MaterialTheme.typography.titleSmall,
            )
            bottomContent()
        }
    }
}
