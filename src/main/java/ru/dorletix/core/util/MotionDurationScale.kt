package ru.dorletix.core.util

import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.MotionDurationScale

/**
 * Runs an animation at its own speed, whatever the system's animator duration scale is.
 */
internal val DefaultMotionDurationScale = object : MotionDurationScale {
    // A factor of 1 keeps each duration as written, whatever the system setting is.
    override val scaleFactor: Float
        get() = 1f
}

/**
 * The usual fling of a scrolling list, that still glides when the system's animations are slowed
 * down or turned off.
 */
@Composable
fun flingBehaviorIgnoringMotionScale(): FlingBehavior {
    // The fling behaviour is keyed on the decay, so it is built again only when a new decay is
    // remembered.
    val flingDecay = rememberSplineBasedDecay<Float>()
    return remember(flingDecay) { DefaultFlingBehavior(flingDecay) }
}
