/*
 * Draws loading placeholders. shimmerEffect paints an animated grey gradient behind an element,
 * and ShimmerReader stacks rounded bars that use it to stand in for lines of chapter text. Because
 * shimmerEffect is built with composed, every element that uses it gets its own infinite
 * transition instead of sharing one. So in ShimmerReader each bar animates on its own clock.
 */
package ru.dorletix.presentation.screen.reader.component

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Draws a light band sweeping across the element, the loading look of a placeholder.
 */
fun Modifier.shimmerEffect(): Modifier = composed {
    // The transition runs as long as the element stays in composition and stops when the element
    // leaves it.
    val transition = rememberInfiniteTransition(label = "shimmer")
    // The band's end point runs 0 to 1000 px and back, so it sweeps diagonally over the element.
    val translate by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "shimmer translate",
    )
    // The colours are grey at 0.6 alpha at both ends and 0.2 in the middle. Past the end point the
    // gradient clamps to its last colour, so any part of the element beyond (translate, translate)
    // is the darker grey.
    background(
        Brush.linearGradient(
            colors = listOf(
                Color.Gray.copy(alpha = 0.6f),
                Color.Gray.copy(alpha = 0.2f),
                Color.Gray.copy(alpha = 0.6f),
            ),
            start = Offset.Zero,
            end = Offset(translate, translate),
        ),
    )
}

/**
 * The placeholder of a chapter's text while it loads: [lines] shimmering bars of text, the last of
 * each paragraph shorter.
 */
@Composable
fun ShimmerReader(
    modifier: Modifier = Modifier,
    lines: Int = 18,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Every sixth bar is drawn at 60 % width to end a paragraph; with the default 18 lines
        // that is indexes 5, 11 and 17. A lines value of zero or less draws nothing.
        repeat(lines) { index ->
            Box(
                modifier = Modifier
                    .fillMaxWidth(if (index % 6 == 5) 0.6f else 1f)
                    .height(14.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .shimmerEffect(),
            )
        }
    }
}
