/*
 * Removes the splash screen view once its exit animation ends; the other callbacks do nothing.
 */
package ru.dorletix.dorletix.ui.main

import android.animation.Animator
import androidx.core.splashscreen.SplashScreenViewProvider

/**
 * Animator listener used for exit splash screen animation
 */
class SplashExitAnimatorListener(
    private val splashProvider: SplashScreenViewProvider,
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        splashProvider.remove()
    }

    /**
     * Nothing happens here, because a cancelled animator still calls onAnimationEnd afterwards,
     * and that call removes the view.
     */
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
