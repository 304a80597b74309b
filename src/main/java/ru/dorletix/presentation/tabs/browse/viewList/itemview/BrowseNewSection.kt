package ru.dorletix.presentation.tabs.browse.viewList.itemview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.presentation.components.BookCover
import ru.dorletix.presentation.components.HeaderItem
import ru.dorletix.presentation.tabs.browse.viewList.BookGridCover
import ru.dorletix.presentation.tabs.browse.viewList.CoverTextOverlay
import ru.dorletix.presentation.tabs.browse.viewList.GridItemSelectable

/**
 * Shows a section header above a horizontal list of book covers, and passes each clicked or
 * long-clicked item's id to the matching callback.
 */
@Composable
fun BrowseNewSection(
    items: List<BaseItemList>,
    onClick: (Int) -> Unit,
    onLongClick: (Int) -> Unit
) {
    HeaderItem("Новинки")
    // LazyRow composes only the covers that are on screen, so a long list does not build every
    // item at once.
    LazyRow {
        items(items) { coverData ->
            // The first item gets an extra start padding and its own badges
            val favoriteBtn = items[0].id == coverData.id
            MainScreenNewItem(
                title = coverData.tTitle,
                modifier = Modifier
                    .run { if (favoriteBtn) padding(start = 12.dp) else this }
                    .width(110.dp)
                    .fillMaxHeight(),
                coverData = coverData,
                coverBadgeStart = if (favoriteBtn) {
                    {}
                } else {
                    {}
                },
                coverBadgeEnd = if (favoriteBtn) {
                    {}
                } else {
                    {}
                },
                onLongClick = remember(onLongClick, coverData) {
                    { onLongClick(coverData.id) }
                },
                onClick = remember(onClick, coverData) {
                    { onClick(coverData.id) }
                }
            )
        }
    }
}

/**
 * Draws one cover with its title in a grid cell that handles both click and long click; coverAlpha
 * fades only the cover image, not the title overlay.
 */
@Composable
fun MainScreenNewItem(
    title: String,
    modifier: Modifier,
    coverData: BaseItemList,
    coverAlpha: Float = 1.0F,
    coverBadgeStart: (@Composable RowScope.() -> Unit)? = null,
    coverBadgeEnd: (@Composable RowScope.() -> Unit)? = null,
    onLongClick: () -> Unit,
    onClick: () -> Unit
) {
    GridItemSelectable(
        modifier = modifier,
        isSelected = false,
        onClick = onClick,
        onLongClick = onLongClick,
        content = {
            BookGridCover(
                cover = {
                    BookCover.Book(
                        Modifier.fillMaxWidth().alpha(coverAlpha),
                        coverData.img
                    )
                },
                coverBadgeStart = coverBadgeStart,
                coverBadgeEnd = coverBadgeEnd,
                content = { CoverTextOverlay(title) }
            )
        }
    )
}
