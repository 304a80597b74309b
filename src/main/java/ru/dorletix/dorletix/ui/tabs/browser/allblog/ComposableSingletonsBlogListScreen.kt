package ru.dorletix.dorletix.ui.tabs.browser.allblog

import H2.G_2
import W4.b_2
import X.K1_2
import X.l5
import a0.s_2
import a0.t_2
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.d_2
import androidx.compose.runtime.Composer
import i0.o_2
import n0.k
import v.U

object `ComposableSingletons$BlogListScreenKt` {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    var lambda_1: Function3<U, Composer, Int, Unit> =
        o_2(-1896447872, false, `lambda-1`) as Function3<U, Composer, Int, Unit>

    @Suppress("UNCHECKED_CAST")
    @JvmField
    var lambda_2: Function2<Composer, Int, Unit> =
        o_2(1817413396, false, `lambda-2`) as Function2<Composer, Int, Unit>

    fun `getLambda_1$app_standardRelease`(): Function3<U, Composer, Int, Unit> = lambda_1

    fun `getLambda_2$app_standardRelease`(): Function2<Composer, Int, Unit> = lambda_2
}

// Arrow icon that expands or collapses a category
private val `lambda-1`: (U, Composer, Int) -> Unit = lambda@{ visible, composer, changed ->
    var dirty = changed
    // When the caller gives no stability bits for visible, they are found by asking the composer
    // whether it changed: 4 if it did, 2 if not.
    if ((changed and 0xe) == 0) {
        dirty = changed or (if ((composer as s_2).g(visible)) 4 else 2)
    }
    // The body may only be skipped when the masked bits equal 18, which includes visible being
    // unchanged.
    if ((dirty and 0x5b) == 18) {
        val skipping = composer as s_2
        if (skipping.G()) {
            skipping.V()
            return@lambda
        }
    }
    if (t_2.f()) {
        t_2.j("ru.dorletix.dorletix.ui.tabs.browser.allblog.ComposableSingletons\$BlogListScreenKt.lambda-1.<anonymous> (BlogListScreen.kt:108)")
    }
    val modifier = d_2.o(a_2.p(k.e, 8.0f, 0.0f, 0.0f, 0.0f, 14), 15.0f)
    // The icon and its description are both picked from the same flag read, so they always agree:
    // one pair for expanded, the other for collapsed.
    val imageVector = if (visible.c.value as Boolean) G_2.v() else b_2.t()
    val str = if (visible.c.value as Boolean) "Collapse category" else "Expand category"
    // The description doubles as the accessibility label for the arrow.
    K1_2.a(modifier, str, imageVector, 0L, composer, 384, 8)
    if (t_2.f()) {
        t_2.i()
    }
}

// Label of the "all categories" entry
private val `lambda-2`: (Composer, Int) -> Unit = lambda@{ composer, changed ->
    if ((changed and 0xb) == 2) {
        val skipping = composer as s_2
        if (skipping.G()) {
            skipping.V()
            return@lambda
        }
    }
    if (t_2.f()) {
        t_2.j("ru.dorletix.dorletix.ui.tabs.browser.allblog.ComposableSingletons\$BlogListScreenKt.lambda-2.<anonymous> (BlogListScreen.kt:140)")
    }
    l5.b(
        "Все", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
        composer, 6, 0, 131070
    )
    if (t_2.f()) {
        t_2.i()
    }
}
