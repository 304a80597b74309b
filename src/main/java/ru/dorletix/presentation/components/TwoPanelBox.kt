/*
 * Lays out two side-by-side panels that fill the available space. Window insets become start and
 * end padding for the current layout direction, the remaining width is split with the start panel
 * capped, and each panel is widened by the inset on its own side.
 */
package ru.dorletix.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp

@Composable
fun TwoPanelBox(
    modifier: Modifier = Modifier,
    contentWindowInsets: WindowInsets = WindowInsets(0, 0, 0, 0),
    startContent: @Composable BoxScope.() -> Unit,
    endContent: @Composable BoxScope.() -> Unit
) {
    val layoutDirection = LocalLayoutDirection.current
    val insets = contentWindowInsets.asPaddingValues()
    // Start and end follow the layout direction, so in right-to-left layouts the insets swap sides
    // along with the panels.
    val startPadding = insets.calculateStartPadding(layoutDirection)
    val endPadding = insets.calculateEndPadding(layoutDirection)

    BoxWithConstraints(modifier = modifier.then(Modifier.fillMaxSize())) {
        // Despite the name, this is the width left for both panels once both insets are removed.
        val endWidthWithInset = maxWidth.minus(startPadding).minus(endPadding)
        // The start panel takes half of the width, but no more than 450dp
        val startWidth = (endWidthWithInset / 2).coerceAtMost(450.dp)
        // For example, 1000dp with no insets gives start 450dp and end 550dp, while 600dp gives
        // 300dp each.
        val endWidth = endWidthWithInset.minus(startWidth)

        // Each box gets its panel width plus its own inset, so together the two boxes span exactly
        // maxWidth.
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .width(startWidth.plus(startPadding)),
            content = startContent,
        )
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .width(endWidth.plus(endPadding)),
            content = endContent
        )
    }
}
