package ru.dorletix.dorletix.ui.main

import h1.b_2
import u.I_2
import u.h_2
import u.l_2
import u.y_2
import v.E_2
import v.TweenSpec

private object HomeScreenContentAnimation : (l_2) -> y_2 {

    private const val animationDuration = 200

    override fun invoke(animatedContentScope: l_2): y_2 {
        val down: Int = b_2.j()
        // The two phases always add up to animationDuration, so a larger down leaves less time for
        // the fade-in and the whole switch stays at 200 ms.
        val up: Int = animationDuration - down
        // The new content fades and scales in after a delay while the old one fades out at once.
        val enter = I_2.e(TweenSpec(up, down, E_2.b), 2).a(I_2.g(TweenSpec(up, down, E_2.b), 1f))
        // The old content fades out over down ms with no delay, finishing before the new content
        // starts at down.
        return h_2.c(enter, I_2.f(TweenSpec(down, 0, E_2.c), 2))
    }
}
