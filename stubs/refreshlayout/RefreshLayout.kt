// Stand-in for the outside pull-to-refresh library that core/components/ReaderDragerNavigate.kt
// imports: a layout whose content can be pulled past its top or bottom edge, showing an indicator
// while pulled and refreshing when a pull past the threshold is released. Built on Compose's
// nested scrolling, so it reacts to the overscroll of the scrollable content inside it.
package refreshlayout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import refreshposition.RefreshPosition
import kotlin.math.abs
import kotlin.math.roundToInt

/** How far a [RefreshLayout]'s content is pulled, in px: positive down from the top, negative up. */
class RefreshOffset internal constructor() {
    internal var value by mutableFloatStateOf(0f)

    fun currentValue(): Float = value
}

/** The state of one [RefreshLayout]: its pull [offset] and its [threshold] in px. */
class RefreshLayoutState internal constructor(private val onRefresh: RefreshLayoutState.() -> Unit) {
    val offset = RefreshOffset()
    val threshold = mutableFloatStateOf(0f)
    internal var refreshing by mutableStateOf(false)

    /** Ends the refresh: the content goes back to its place. */
    fun stopRefresh() {
        refreshing = false
        offset.value = 0f
    }

    internal fun release() {
        if (!refreshing && threshold.value > 0f && abs(offset.value) >= threshold.value) {
            refreshing = true
            onRefresh()
        } else if (!refreshing) {
            offset.value = 0f
        }
    }
}

/**
 * Shows [content], which can be pulled past the edge [position] while [enabled]; [indicator] shows
 * at that edge while it is pulled. Releasing a pull of at least [threshold] refreshes.
 */
@Composable
fun RefreshLayout(
    state: RefreshLayoutState,
    indicator: @Composable () -> Unit,
    enabled: Boolean = true,
    threshold: Dp,
    position: RefreshPosition,
    content: @Composable () -> Unit,
) {
    val thresholdPx = with(LocalDensity.current) { threshold.toPx() }
    SideEffect { state.threshold.value = thresholdPx }
    val isEnabled by rememberUpdatedState(enabled)
    val top = position == RefreshPosition.Top
    val connection = remember(state, top) {
        object : NestedScrollConnection {
            // Pulling back towards the edge first takes back the pull.
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                val current = state.offset.value
                val back = if (top) current > 0f && available.y < 0f else current < 0f && available.y > 0f
                if (!back) return Offset.Zero
                val next = if (top) maxOf(0f, current + available.y) else minOf(0f, current + available.y)
                state.offset.value = next
                return Offset(0f, next - current)
            }

            // What the content could not scroll past its edge becomes the pull.
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                if (!isEnabled || source != NestedScrollSource.UserInput) return Offset.Zero
                val pull = if (top) available.y > 0f else available.y < 0f
                if (!pull) return Offset.Zero
                state.offset.value += available.y
                return Offset(0f, available.y)
            }

            override suspend fun onPreFling(available: Velocity): Velocity {
                if (state.offset.value == 0f) return Velocity.Zero
                state.release()
                return available
            }
        }
    }
    Box(Modifier.nestedScroll(connection)) {
        Box(Modifier.offset { IntOffset(0, state.offset.value.roundToInt()) }) { content() }
        if (state.offset.value != 0f) {
            Box(Modifier.align(if (top) Alignment.TopCenter else Alignment.BottomCenter)) { indicator() }
        }
    }
}
