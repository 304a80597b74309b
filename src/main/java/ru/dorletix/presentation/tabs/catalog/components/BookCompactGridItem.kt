/*
 * Draws one compact catalog grid cell. A selectable container handles click and long click and
 * wraps a book cover with optional start and end badges. When a title is given, a text overlay is
 * drawn on the cover.
 */
package ru.dorletix.presentation.tabs.catalog.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import ru.dorletix.presentation.components.BookCover
import ru.dorletix.presentation.tabs.browse.viewList.BookGridCover
import ru.dorletix.presentation.tabs.browse.viewList.CoverTextOverlay
import ru.dorletix.presentation.tabs.browse.viewList.GridItemSelectable

@Composable
fun BookCompactGridItem(
    isSelected: Boolean = false,
    title: String? = null,
    coverData: String,
    coverAlpha: Float = 1f,
    coverBadgeStart: @Composable (RowScope.() -> Unit)? = null,
    coverBadgeEnd: @Composable (RowScope.() -> Unit)? = null,
    onLongClick: () -> Unit,
    onClick: () -> Unit,
    onClickContinueReading: (() -> Unit)? = null,
) {
    GridItemSelectable(
        isSelected = isSelected,
        onClick = onClick,
        onLongClick = onLongClick,
    ) {
        // While the cell is selected, the cover alpha is fixed at 0.76 whatever coverAlpha is, so
        // a coverAlpha of 0.3 becomes 0.76 and selection can make a faded cover brighter.
        BookGridCover(
            cover = {
                BookCover.Book(
                    data = coverData,
                    modifier = Modifier
                        .fillMaxWidth()
                        .alpha(if (isSelected) 0.76f else coverAlpha)
                )

            },
            coverBadgeStart = coverBadgeStart,
            coverBadgeEnd = coverBadgeEnd,
        ) {
            // With a null title no overlay is drawn, so onClickContinueReading is never passed on
            // in that case.
            if (title != null) CoverTextOverlay(title, onClickContinueReading)
        }
    }
}
