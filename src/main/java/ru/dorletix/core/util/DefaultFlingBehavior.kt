package ru.dorletix.core.util

import A.H0
import A.c1_2
import kotlin.math.abs
import kotlinx.coroutines.withContext
import v.b
import v.d
import v.z_2

internal class DefaultFlingBehavior(val flingDecay: z_2<Float>) :
    H0 {

    override suspend fun c1_2.performFling(initialVelocity: Float): Float {
        var velocityLeft = initialVelocity

        // Velocities of 1 or less skip the animation, so the initial velocity is returned
        // unchanged.
        if (abs(velocityLeft) > 1f) {
            var lastValue = 0f
            withContext(DefaultMotionDurationScale) {
                // run the decay animation from 0 with the fling's start velocity
                d(
                    b(0f, initialVelocity),
                    flingDecay,
                    false
                ) {
                    // scroll by the change of the animated value since the last frame
                    val delta = e.value - lastValue
                    val consumed = this@performFling.a(delta)
                    lastValue = e.value
                    // Keeps the velocity of the latest frame, so a stopped fling reports what is
                    // left over.
                    velocityLeft = this.b()
                    // avoid rounding errors and stop if anything is unconsumed
                    if (abs(delta - consumed) > 0.5f) this.a()
                }
            }
        }
        // Leftover velocity lets a caller pass the unused part of the fling on.
        return velocityLeft
    }
}
