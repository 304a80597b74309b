/*
 * Animation listener whose start, repeat and end callbacks all return Unit and do nothing.
 */
package ru.dorletix.dorletix.util.view

import android.view.animation.Animation

class SimpleAnimationListener : Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation) = Unit
    override fun onAnimationRepeat(animation: Animation) = Unit
    override fun onAnimationStart(animation: Animation) = Unit
}
