package ru.dorletix.dorletix.ui.tabs.browser.allblog

import E.d_2
import S0.F_2
import X.C5_2
import X.D5_2
import X.c1_2
import X.e1
import X.l5
import a0.s_2
import a0.t_2
import androidx.compose.foundation.layout.a_2
import androidx.compose.runtime.Composer
import i0.o_2
import l4.g_2
import n0.k

object `ComposableSingletons$BlogDetailScreenKt` {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    var lambda_1: Function3<d_2, Composer, Int, Unit> =
        o_2(855081559, false, `lambda-1`) as Function3<d_2, Composer, Int, Unit>

    fun `getLambda_1$app_standardRelease`(): Function3<d_2, Composer, Int, Unit> = lambda_1
}

// Placeholder shown while the post has no comments
private val `lambda-1`: (d_2, Composer, Int) -> Unit = lambda@{ _, composer, changed ->
    if ((changed and 0x51) == 16) {
        // The low bits of changed are compared with 16; only then may the whole body be skipped
        // when the composer reports it can reuse the last output.
        val skipping = composer as s_2
        if (skipping.G()) {
            skipping.V()
            return@lambda
        }
    }
    if (t_2.f()) {
        t_2.j("ru.dorletix.dorletix.ui.tabs.browser.allblog.ComposableSingletons\$BlogDetailScreenKt.lambda-1.<anonymous> (BlogDetailScreen.kt:119)")
    }
    val modifier = a_2.o(k.e, 16.0f, 8.0f, 16.0f, 16.0f)
    if (t_2.f()) {
        t_2.j("androidx.compose.material3.MaterialTheme.<get-typography> (MaterialTheme.kt:94)")
    }
    val composerImpl = composer as s_2
    val typography = composerImpl.m(D5_2.a) as C5_2
    if (t_2.f()) {
        t_2.i()
    }
    val bodyStyle = typography.i
    if (t_2.f()) {
        t_2.j("androidx.compose.material3.MaterialTheme.<get-colorScheme> (MaterialTheme.kt:86)")
    }
    val colorScheme = composerImpl.m(e1.a) as c1_2
    if (t_2.f()) {
        t_2.i()
    }
    // The message is shown as is, with no lookup.
    val text = "Еще никто не написал комментариев. Будьте первым."
    val textColor = colorScheme.A
    // The body style is copied with only the color replaced; the final mask marks every other
    // argument as left at its default.
    val style = F_2.a(bodyStyle, textColor, 0L, null, null, 0L, null, 0, 0L, null, null, 16777214)
    // The size of 14 is passed apart from the style, so it takes the place of the style's own
    // size.
    l5.b(
        text, modifier, 0L, g_2.x(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
        composer, 3078, 0, 65524
    )
    if (t_2.f()) {
        t_2.i()
    }
}
