/*
 * Wraps reader content in two nested pull-to-refresh layouts, one pulled at the bottom and one at
 * the top, and turns a completed pull into a chapter navigation request. A top pull passes false
 * to onNavigation and a bottom pull passes true. Each indicator shows progress as a percentage of
 * its layout's threshold, and each refresh is stopped inside its own callback.
 */
package ru.dorletix.core.components

import refresh.RefreshAction
import refreshposition.RefreshPosition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import refreshlayout.RefreshLayout
import refreshremember.rememberRefreshLayoutState
import kotlin.math.abs

// Shows how far the pull has progressed toward switching to another chapter.
@Composable
private fun IndicatorReaderDrag(isTop: Boolean, offset: Float, offsetFull: Float) {
    // The percentage is the absolute offset divided by the threshold and truncated, so an offset
    // of 40 against a threshold of 80 shows 50%.
    Text(
            "${
                if (!isTop) "Потяните, для перехода на предыдущую главу" else
                    "Потяните, для перехода на следующую главу"
            } ${(abs(offset) / offsetFull * 100).toInt()}%"
    )
}

@Composable
fun ReaderDragNavigate(
    isNavigationTop: Boolean = true,
    isNavigationBottom: Boolean = true,
    onNavigation: (Boolean) -> Unit,
    content: @Composable () -> Unit
) {
    val topRefreshState =
        rememberRefreshLayoutState {
            onNavigation(false)
            RefreshAction.Stop
            // Runs as soon as onNavigation returns, so the refresh ends without waiting for
            // anything.
            stopRefresh()
        }
    val bottomRefreshState =
        rememberRefreshLayoutState {
            onNavigation(true)
            RefreshAction.Stop
            stopRefresh()
        }

    Box(Modifier.fillMaxSize()) {
        // The bottom layout wraps the top one, and each enabled flag switches off only its own
        // direction.
        RefreshLayout(
            state = bottomRefreshState,
            indicator = {
                IndicatorReaderDrag(
                    true,
                    bottomRefreshState.offset.currentValue(),
                    bottomRefreshState.threshold.value
                )
            },
            enabled = isNavigationBottom,
            threshold = 80.dp,
            position = RefreshPosition.Bottom,
        ) {
            RefreshLayout(
                state = topRefreshState,
                indicator = {
                    IndicatorReaderDrag(
                        false,
                        topRefreshState.offset.currentValue(),
                        topRefreshState.threshold.value
                    )
                },
                position = RefreshPosition.Top,
                threshold = 80.dp,
                enabled = isNavigationTop,
            ) { content() }
        }
    }
}
