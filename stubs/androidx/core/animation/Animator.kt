// Stand-in for androidx.core's Animator.doOnEnd (an Android library that is not served as a JVM
// jar).
package androidx.core.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Calls action when the animation ends; returns the listener it added. */
fun Animator.doOnEnd(action: (animator: Animator) -> Unit): Animator.AnimatorListener {
    val listener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) = action(animation)
    }
    addListener(listener)
    return listener
}
