package ru.dorletix.core.util

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.math.abs
import kotlinx.coroutines.withContext

internal class DefaultFlingBehavior(val flingDecay: DecayAnimationSpec<Float>) :
    FlingBehavior {

    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        var velocityLeft = initialVelocity

        // Velocities of 1 or less skip the animation, so the initial velocity is returned
        // unchanged.
        if (abs(velocityLeft) > 1f) {
            var lastValue = 0f
            withContext(DefaultMotionDurationScale) {
                // run the decay animation from 0 with the fling's start velocity
                AnimationState(0f, initialVelocity).animateDecay(
                    flingDecay,
                    false
                ) {
                    // scroll by the change of the animated value since the last frame
                    val delta = value - lastValue
                    val consumed = this@performFling.scrollBy(delta)
                    lastValue = value
                    // Keeps the velocity of the latest frame, so a stopped fling reports what is
                    // left over.
                    velocityLeft = this.velocity
                    // avoid rounding errors and stop if anything is unconsumed
                    if (abs(delta - consumed) > 0.5f) this.cancelAnimation()
                }
            }
        }
        // Leftover velocity lets a caller pass the unused part of the fling on.
        return velocityLeft
    }
}
