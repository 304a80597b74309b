/*
 * Renders one grid tile for a book entry: a clickable cell holding the entry's cover image, faded
 * by coverAlpha, with optional start and end badges and the title laid over the cover. Click and
 * long-click handlers go straight to the cell.
 */
package ru.dorletix.presentation.tabs.browse.viewList.itemview

import androidx.compose.foundation.layout.RowScope

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import androidx.compose.ui.draw.alpha

import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.presentation.components.BookCover
import ru.dorletix.presentation.tabs.browse.viewList.BookGridCover
import ru.dorletix.presentation.tabs.browse.viewList.CoverTextOverlay
import ru.dorletix.presentation.tabs.browse.viewList.GridItemSelectable

@Composable
fun MainScreenAdsItem(
    title: String,
    modifier: Modifier,
    coverData: BaseItemList,
    coverAlpha: Float = 1f,
    coverBadgeStart: (@Composable RowScope.() -> Unit)? = null,
    coverBadgeEnd: (@Composable RowScope.() -> Unit)? = null,
    onLongClick: () -> Unit,
    onClick: () -> Unit
) {
    // isSelected is fixed at false, so this tile never shows a selected state, even after a long
    // click.
    GridItemSelectable(
        modifier = modifier,
        isSelected = false,
        onClick = onClick,
        onLongClick = onLongClick
    ) {
        // coverData supplies only its img field here, and the title shown comes from the separate
        // title parameter.
        BookGridCover(
            cover = {
                // cover image, drawn with coverAlpha
                BookCover.Book(
                    modifier = Modifier.fillMaxWidth().alpha(coverAlpha),
                    data = coverData.img,
                )
            },
            coverBadgeStart = coverBadgeStart,
            coverBadgeEnd = coverBadgeEnd,
            content = {
                CoverTextOverlay(title)
            }
        )
    }
}
