/*
 * Wraps a LazyVerticalGrid in a box that measures the available height and draws a draggable thumb
 * over the grid's end edge. A derived scroll fraction drives both the thumb's offset and the drag
 * handling. The fraction is -1 when nothing needs scrolling, and in that case no thumb is added.
 */
package ru.dorletix.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Size of the thumb. Its height is taken out of the track length, so that at fraction 1 its bottom
 * meets the bottom content padding.
 */
private val ThumbWidth = 6.dp
private val ThumbHeight = 48.dp

/**
 * A vertical grid with a fast-scroll thumb at its end edge: the thumb follows the scroll
 * position, and dragging it jumps through the items. The thumb shows only when the items don't
 * all fit.
 */
@Composable
fun FastScrollLazyVerticalGrid(
    columns: GridCells,
    modifier: Modifier = Modifier,
    state: LazyGridState = rememberLazyGridState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    content: LazyGridScope.() -> Unit,
) {
    // BoxWithConstraints supplies maxHeight, which the track length is derived from.
    BoxWithConstraints(modifier = modifier) {
        LazyVerticalGrid(
            columns = columns,
            state = state,
            contentPadding = contentPadding,
            verticalArrangement = verticalArrangement,
            horizontalArrangement = horizontalArrangement,
            content = content,
        )

        val density = LocalDensity.current
        val scope = rememberCoroutineScope()
        // The thumb travels only between the top and bottom content padding.
        val top = contentPadding.calculateTopPadding()
        val bottom = contentPadding.calculateBottomPadding()
        // Example: maxHeight 600dp, padding 16dp top and bottom, and a 48dp thumb give a 520dp
        // track in pixels. If the box is shorter than the padding plus the thumb, the track
        // becomes 0, the thumb stays at the top and dragging does nothing.
        val trackPx = with(density) { (maxHeight - top - bottom - ThumbHeight).toPx() }.coerceAtLeast(0f)

        // Share of the items above the first visible one, 0 at the top and 1 at the end
        val fraction by remember(state) {
            // derivedStateOf recomputes the fraction when the layout info or the first visible
            // index changes. It triggers recomposition only when the fraction's value itself
            // changes.
            derivedStateOf {
                val info = state.layoutInfo
                val total = info.totalItemsCount
                val visible = info.visibleItemsInfo.size
                // -1 marks "no thumb": there are no items, or every item is visible at once.
                if (total == 0 || visible >= total) {
                    -1f
                } else {
                    (state.firstVisibleItemIndex.toFloat() / (total - visible)).coerceIn(0f, 1f)
                }
            }
        }
        // From here on at least one item is off screen, so total - visible is positive.
        if (fraction >= 0f) {
            // A drag turns its pixel delta into a share of the track, added to the current
            // fraction. Example: with fraction 0.5, a 1000px track and a 100px drag, the target is
            // 0.6. With 100 items and 20 visible, that scrolls to item 48.
            val dragState = rememberDraggableState { delta ->
                if (trackPx > 0f) {
                    val total = state.layoutInfo.totalItemsCount
                    val visible = state.layoutInfo.visibleItemsInfo.size
                    val target = (fraction + delta / trackPx).coerceIn(0f, 1f)
                    // Each drag event launches its own scroll in the remembered scope.
                    // scrollToItem jumps without animating.
                    scope.launch { state.scrollToItem((target * (total - visible)).roundToInt()) }
                }
            }
            // The thumb is pinned to the top end under the top padding. It is then shifted down by
            // fraction × track pixels, so fraction 0 sits at the top of the track and fraction 1
            // at its end.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = top, end = 2.dp)
                    .offset { IntOffset(0, (fraction * trackPx).roundToInt()) }
                    .width(ThumbWidth)
                    .height(ThumbHeight)
                    .clip(RoundedCornerShape(ThumbWidth / 2))
                    .background(MaterialTheme.colorScheme.primary)
                    .draggable(dragState, Orientation.Vertical),
            )
        }
    }
}
