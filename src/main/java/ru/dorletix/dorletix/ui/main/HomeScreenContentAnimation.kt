package ru.dorletix.dorletix.ui.main

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.togetherWith
import cafe.adriel.voyager.navigator.tab.Tab

internal object HomeScreenContentAnimation : (AnimatedContentTransitionScope<Tab>) -> ContentTransform {

    private const val animationDuration = 200

    override fun invoke(animatedContentScope: AnimatedContentTransitionScope<Tab>): ContentTransform {
        // The old content's share of a material fade-through: 35% of the duration.
        val down: Int = (animationDuration * 0.35f).toInt()
        // The two phases always add up to animationDuration, so a larger down leaves less time for
        // the fade-in and the whole switch stays at 200 ms.
        val up: Int = animationDuration - down
        // The new content fades and scales in after a delay while the old one fades out at once.
        val enter = fadeIn(tween(up, down, LinearOutSlowInEasing)).plus(scaleIn(tween(up, down, LinearOutSlowInEasing), 1f))
        // The old content fades out over down ms with no delay, finishing before the new content
        // starts at down.
        return enter togetherWith fadeOut(tween(down, 0, FastOutLinearInEasing))
    }
}
