/*
 * Shows a headed, horizontal strip of trend items. BrowseTrendSection lays out each BaseItemList
 * as a fixed-width cell, and MainScreenTrendItem builds that cell from a selectable grid frame, a
 * cover image and a title overlay. Taps and long presses are passed up by item id rather than by
 * position.
 */
package ru.dorletix.presentation.tabs.browse.viewList.itemview

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

import androidx.compose.foundation.layout.RowScope

import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.presentation.components.BookCover
import ru.dorletix.presentation.components.HeaderItem
import ru.dorletix.presentation.tabs.browse.viewList.BookGridCover
import ru.dorletix.presentation.tabs.browse.viewList.CoverTextOverlay
import ru.dorletix.presentation.tabs.browse.viewList.GridItemSelectable

@Composable
fun BrowseTrendSection(items: List<BaseItemList>, onClick: (Int) -> Unit, onLongClick: (Int) -> Unit) {
    HeaderItem(
        text = "\u0422\u0440\u0435\u043d\u0434\u044b",
    )
    // Cells are composed lazily as the row scrolls. An empty list shows only the header.
    LazyRow {
        items(items) { item ->
            // The first item of the row gets an extra start padding
            if (items[0].id == item.id) {
                MainScreenTrendItem(
                    modifier = Modifier
                        .padding(
                            start = 12.dp,
                        )
                        .width(110.dp)
                        .fillMaxHeight(),
                    coverData = item,
                    coverBadgeStart = { },
                    coverBadgeEnd = { },
                    title = item.tTitle,
                    onLongClick = { onLongClick(item.id) },
                    onClick = { onClick(item.id) },
                )
            } else {
                // All other cells keep the same 110 dp width and full height, only without the
                // start inset.
                MainScreenTrendItem(
                    modifier = Modifier
                        .width(110.dp)
                        .fillMaxHeight(),
                    coverData = item,
                    coverBadgeStart = { },
                    coverBadgeEnd = { },
                    title = item.tTitle,
                    onLongClick = { onLongClick(item.id) },
                    onClick = { onClick(item.id) },
                )
            }
        }
    }
}

/**
 * Builds one trend cell. coverAlpha scales the cover's opacity, and the default 1f leaves it fully
 * opaque. The title is drawn as an overlay on the cover.
 */
@Composable
fun MainScreenTrendItem(
    title: String,
    modifier: Modifier,
    coverData: BaseItemList,
    coverAlpha: Float = 1f,
    coverBadgeStart: (@Composable RowScope.() -> Unit)? = null,
    coverBadgeEnd: (@Composable RowScope.() -> Unit)? = null,
    onLongClick: () -> Unit,
    onClick: () -> Unit,
) {
    GridItemSelectable(
        modifier = modifier,
        isSelected = false,
        onLongClick = onLongClick,
        onClick = onClick,
    ) {
        BookGridCover(
            cover = {
                BookCover.Book(
                    modifier = Modifier
                        .fillMaxWidth()
                        .alpha(coverAlpha),
                    data = coverData.img,
                )
            },
            coverBadgeStart = coverBadgeStart,
            coverBadgeEnd = coverBadgeEnd,
        ) {
            CoverTextOverlay(
                title = title,
            )
        }
    }
}
