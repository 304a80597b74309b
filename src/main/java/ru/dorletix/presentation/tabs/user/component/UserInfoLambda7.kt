package ru.dorletix.presentation.tabs.user.component

import androidx.compose.foundation.layout.d_2
import androidx.compose.runtime.Composer
import animation.AnimationScope
import colors.ColorConstants
import drawing.DarkThemeResolver
import icons.IconCache
import kotlin.Unit
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import androidx.compose.material3.Icon
import modifiers.ModifierCompanion
import runtime.ComposerTracing

/**
 * Animated content lambda drawing an expand-more icon that rotates with the Boolean state.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:class-naming")
internal object UserInfoLambda7 : Lambda<Unit>(4),
    Function4<AnimationScope, Boolean, Composer, Int, Unit> {
    override fun invoke(
        p1: AnimationScope,
        p2: Boolean,
        p3: Composer,
        p4: Int,
    ) {
        // No skip check here: the body runs on every invocation, whatever the value of p4.
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventStart(
                "ru.dorletix.presentation.tabs.user.component.ComposableSingletons\$UserInfoKt.lambda-7.<anonymous> (UserInfo.kt:477)",
            )
        }
        val imageVector = IconCache.expandMore()
        val j = ColorConstants.current
        val modifier =
            DarkThemeResolver.rotate(
                d_2.o(ModifierCompanion.empty, 24),
                if (p2) {
                    90.0f
                } else {
                    0.0f
                },
            )
        // Tint comes from ColorConstants.current instead of the default, and flag 3120 describes
        // that argument set.
        Icon.icon(modifier, null, imageVector, j, p3, 3120, 0)
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventEnd()
        }
    }
}
