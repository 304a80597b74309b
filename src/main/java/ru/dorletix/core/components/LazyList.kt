/*
 * Wraps Compose's LazyColumn so that its default fling comes from
 * flingBehaviorIgnoringMotionScale, and adds two variants built on it: one that draws a thin
 * scroll bar and one that places a draggable fast-scroll handle. Both get their geometry the same
 * way. scrollbarTrack estimates from the list state what part of the list has been scrolled past
 * and what part is on screen, and ScrollbarTrack.thumb turns those fractions into a top and height
 * in pixels. scrollbarAlpha fades the bar or handle in and out. Dragging the handle runs the
 * mapping backwards, from its position to an item index passed to scrollToItem.
 */
package ru.dorletix.core.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import ru.dorletix.core.util.flingBehaviorIgnoringMotionScale
import androidx.compose.foundation.lazy.LazyColumn as ComposeLazyColumn

/**
 * Compose's LazyColumn with a fling that keeps gliding when the system's animations are slowed
 * down or off.
 */
@Composable
fun LazyColumn(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    flingBehavior: FlingBehavior = flingBehaviorIgnoringMotionScale(),
    userScrollEnabled: Boolean = true,
    content: LazyListScope.() -> Unit,
) {
    // Every argument is passed through unchanged; the only difference from Compose's own
    // LazyColumn is the default flingBehavior.
    ComposeLazyColumn(
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        reverseLayout = reverseLayout,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
        content = content,
    )
}

/**
 * [LazyColumn] that shows a thin scroll bar at its end edge while it scrolls.
 */
@Composable
fun ScrollbarLazyColumn(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    flingBehavior: FlingBehavior = flingBehaviorIgnoringMotionScale(),
    userScrollEnabled: Boolean = true,
    content: LazyListScope.() -> Unit,
) {
    // The alpha is read only inside the draw block, so it stays 0 until a scroll starts.
    val alpha by scrollbarAlpha(state.isScrollInProgress)
    val color = MaterialTheme.colorScheme.onSurface
    val density = LocalDensity.current
    LazyColumn(
        modifier = modifier.drawWithContent {
            drawContent()
            // A null track means the list is empty or fits on screen, and then nothing is drawn
            // over the content.
            val track = state.scrollbarTrack() ?: return@drawWithContent
            if (alpha == 0f) return@drawWithContent
            val width = with(density) { ScrollbarWidth.toPx() }
            // The thumb uses the whole height of the list as its track, with content padding
            // included, unlike the fast-scroll handle.
            val (top, height) = track.thumb(size.height, with(density) { MinThumbHeight.toPx() }, reverseLayout)
            drawRoundRect(
                color = color.copy(alpha = 0.45f * alpha),
                topLeft = Offset(size.width - width, top),
                size = Size(width, height),
                cornerRadius = CornerRadius(width / 2),
            )
        },
        state = state,
        contentPadding = contentPadding,
        reverseLayout = reverseLayout,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
        content = content,
    )
}

/**
 * [LazyColumn] with a fast-scroll handle at its end edge: it shows while the list scrolls, and
 * dragging it jumps through the list.
 */
@Composable
fun FastScrollLazyColumn(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    flingBehavior: FlingBehavior = flingBehaviorIgnoringMotionScale(),
    userScrollEnabled: Boolean = true,
    content: LazyListScope.() -> Unit,
) {
    // Set for as long as a finger holds the handle, so the handle stays fully shown even when no
    // scroll is in progress.
    var dragging by remember { mutableStateOf(false) }
    val alpha by scrollbarAlpha(state.isScrollInProgress || dragging)
    val scope = rememberCoroutineScope()
    // The list takes the size the caller's modifier asks for; the handle lies over its end edge.
    Box(modifier = modifier, propagateMinConstraints = true) {
        LazyColumn(
            state = state,
            contentPadding = contentPadding,
            reverseLayout = reverseLayout,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
            flingBehavior = flingBehavior,
            userScrollEnabled = userScrollEnabled,
            content = content,
        )
        // The layout read happens inside derivedStateOf, so the value is tracked as state, and the
        // remember key gives a new list state its own derivation.
        val track by remember(state) { derivedStateOf { state.scrollbarTrack() } }
        val current = track
        if (current != null && alpha > 0f) {
            // The padding shortens the track by the list's top and bottom content padding, so the
            // handle never moves into those areas.
            BoxWithConstraints(
                modifier = Modifier
                    .matchParentSize()
                    .padding(
                        top = contentPadding.calculateTopPadding(),
                        bottom = contentPadding.calculateBottomPadding(),
                    ),
            ) {
                val trackHeight = constraints.maxHeight.toFloat()
                val density = LocalDensity.current
                val minThumb = with(density) { MinHandleHeight.toPx() }
                // Positions the handle in pixels from the top of the padded track, on the same
                // mapping the thin bar uses.
                val (top, height) = current.thumb(trackHeight, minThumb, reverseLayout)
                // The box is HandleWidth (24dp) wide so it is easy to grab. Its start padding of
                // 24 - 2 × 4 = 16dp leaves a coloured strip 8dp wide at the end edge.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset { IntOffset(0, top.roundToInt()) }
                        .size(HandleWidth, with(density) { height.toDp() })
                        .alpha(alpha)
                        .pointerInput(state, reverseLayout) {
                            // Holds the handle's top across one drag. The block restarts, and this
                            // resets, when the state or reverseLayout changes.
                            var handleTop = 0f
                            detectVerticalDragGestures(
                                onDragStart = {
                                    dragging = true
                                    handleTop = state.scrollbarTrack()
                                        ?.thumb(trackHeight, minThumb, reverseLayout)?.first ?: 0f
                                },
                                onDragEnd = { dragging = false },
                                onDragCancel = { dragging = false },
                            ) { change, dragAmount ->
                                change.consume()
                                // The thumb height is read again on each move, because the
                                // estimated list length can change as items of other sizes come on
                                // screen.
                                val thumbHeight = state.scrollbarTrack()
                                    ?.thumb(trackHeight, minThumb, reverseLayout)?.second ?: return@detectVerticalDragGestures
                                val room = trackHeight - thumbHeight
                                // Room is 0 when the thumb fills the whole track, and then no
                                // position can be mapped to an item.
                                if (room <= 0f) return@detectVerticalDragGestures
                                handleTop = (handleTop + dragAmount).coerceIn(0f, room)
                                val fraction = handleTop / room
                                val position = if (reverseLayout) 1f - fraction else fraction
                                val lastIndex = state.layoutInfo.totalItemsCount - 1
                                // Example: with room 600, a handle top of 300 gives 0.5; with 50
                                // items, 0.5 × 49 = 24.5, which rounds to item 25. A new coroutine
                                // is launched for each drag event because scrollToItem suspends.
                                scope.launch { state.scrollToItem((position * lastIndex).roundToInt()) }
                            }
                        }
                        .padding(start = HandleWidth - ScrollbarWidth * 2)
                        .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(ScrollbarWidth)),
                )
            }
        }
    }
}

private val ScrollbarWidth = 4.dp
private val MinThumbHeight = 24.dp
private val HandleWidth = 24.dp
private val MinHandleHeight = 48.dp

/**
 * Where the viewport sits in the whole list, as fractions of the list's estimated length: [start]
 * is the part scrolled past, [shown] the part on screen.
 */
private class ScrollbarTrack(val start: Float, val shown: Float) {

    /** The thumb's top and height, in pixels, on a track [trackHeight] long. */
    fun thumb(trackHeight: Float, minHeight: Float, reverseLayout: Boolean): Pair<Float, Float> {
        // Example: with shown 0.25 and an 800px track, the height is 200 (never below minHeight,
        // never above the track itself).
        val height = max(shown * trackHeight, minHeight).coerceAtMost(trackHeight)
        val room = trackHeight - height
        // start runs from 0 to 1 - shown, so dividing by (1 - shown) stretches it to 0..1. The
        // shown >= 1 case avoids dividing by zero. Example: start 0.15 with shown 0.25 gives 0.2.
        val position = if (shown >= 1f) 0f else start / (1f - shown)
        // Continuing the example: room 600 × 0.2 puts the top at 120, or at 480 when the layout is
        // reversed.
        val top = room * (if (reverseLayout) 1f - position else position)
        return top to height
    }
}

/**
 * The track of this list, estimated from the mean size of the items on screen; null when the whole
 * list fits on screen.
 */
private fun LazyListState.scrollbarTrack(): ScrollbarTrack? {
    val info = layoutInfo
    val visible = info.visibleItemsInfo
    if (visible.isEmpty() || info.totalItemsCount == 0) return null
    // If the list can scroll in neither direction, all its items fit, and no bar is shown.
    if (!canScrollForward && !canScrollBackward) return null
    // Example: four visible items 100px tall with 8px spacing give an item size of 108. With 50
    // items the estimated total is 5400.
    val itemSize = visible.sumOf { it.size }.toFloat() / visible.size + info.mainAxisItemSpacing
    val total = itemSize * info.totalItemsCount
    // Example: an 800px viewport over a 5400px estimate gives shown ≈ 0.148.
    val viewport = (info.viewportEndOffset - info.viewportStartOffset).toFloat()
    // Guards the divisions below when all visible items have zero size and there is no spacing.
    if (total <= 0f) return null
    val shown = (viewport / total).coerceIn(0f, 1f)
    // Example: first visible index 10 with offset 40 gives (1080 + 40) / 5400 ≈ 0.207. The cap at
    // 1 - shown keeps start + shown within 1 when the estimate falls short.
    val start = ((firstVisibleItemIndex * itemSize + firstVisibleItemScrollOffset) / total)
        .coerceIn(0f, 1f - shown)
    return ScrollbarTrack(start, shown)
}

/**
 * Shows the bar at once while [active], and fades it out a moment after.
 */
@Composable
private fun scrollbarAlpha(active: Boolean) = animateFloatAsState(
    targetValue = if (active) 1f else 0f,
    animationSpec = if (active) tween(durationMillis = 150) else tween(durationMillis = 500, delayMillis = 1000),
    label = "scrollbarAlpha",
)
