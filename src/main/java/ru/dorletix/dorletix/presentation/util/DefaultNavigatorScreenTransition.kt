package ru.dorletix.dorletix.presentation.util

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.core.stack.StackEvent
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.transitions.ScreenTransition

/**
 * The slide and the fade share this duration, so both end together.
 */
private const val TRANSITION_MILLIS = 300

/**
 * Shows the navigator's top screen, animating each change: a pushed screen slides in from the
 * end over the old one, a pop slides the old one back out, and both fade.
 */
@Composable
fun DefaultNavigatorScreenTransition(
    navigator: Navigator,
    modifier: Modifier = Modifier,
) {
    // Only a pop reverses the direction. A push, a replace and any other event slide forward.
    ScreenTransition(
        navigator = navigator,
        modifier = modifier,
        transition = { screenTransition(navigator.lastEvent == StackEvent.Pop) },
    )
}

private fun screenTransition(pop: Boolean): ContentTransform {
    // A fifth of the width is enough to show the direction without hiding the old screen.
    val shift = { width: Int -> if (pop) -width / 5 else width / 5 }
    // For example, at a width of 1080 a pushed screen enters from +216 and the old one leaves
    // toward -216. A pop flips both signs.
    val enter = slideInHorizontally(tween(TRANSITION_MILLIS)) { shift(it) } + fadeIn(tween(TRANSITION_MILLIS))
    val exit = slideOutHorizontally(tween(TRANSITION_MILLIS)) { -shift(it) } + fadeOut(tween(TRANSITION_MILLIS))
    return enter togetherWith exit
}
