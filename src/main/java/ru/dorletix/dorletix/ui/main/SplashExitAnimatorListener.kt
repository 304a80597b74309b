package ru.dorletix.dorletix.ui.main

import android.animation.Animator
import splash.SplashProvider

/**
 * Animator listener used for exit splash screen animation
 */
class SplashExitAnimatorListener(
    private val splashProvider: SplashProvider,
) : Animator.AnimatorListener {
    /**
     * The splash is removed only when the exit animation ends normally; a cancelled animation
     * leaves it in place.
     */
    override fun onAnimationEnd(animation: Animator) {
        splashProvider.impl.remove()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
