package ru.dorletix.presentation.tabs.user.component

import androidx.compose.foundation.layout.d_2
import androidx.compose.runtime.Composer
import icons.IconCache
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import androidx.compose.material3.Icon
import modifiers.ModifierCompanion
import resources.StringResources
import runtime.ComposerTracing

/**
 * Stateless two-argument composable singleton that draws an arrow-back icon with an up-navigation
 * description.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:class-naming")
internal object UserInfoLambda1 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        // The body is skipped only when the changed-bits mask (p2 and 11) equals 2 and the
        // composer allows skipping; otherwise the icon is emitted again.
        if ((p2 and 11) != 2 || !p1.skipping) {
            if (ComposerTracing.isTraceInProgress()) {
                ComposerTracing.traceEventStart(
                    "ru.dorletix.presentation.tabs.user.component.ComposableSingletons\$UserInfoKt.lambda-1.<anonymous> (UserInfo.kt:149)",
                )
            }
            // Size modifier of 18 built on the empty modifier, so the icon has no other layout
            // constraints.
            val modifier = d_2.o(ModifierCompanion.empty, 18)
            val imageVector = IconCache.arrowBack()
            val stringResource =
                StringResources.stringResource(ru.dorletix.R.string.abc_action_bar_up_description, p1, 6)
            // Flags 384 and 8 are passed through unchanged and must stay in step with the argument
            // order of Icon.icon.
            Icon.icon(modifier, stringResource, imageVector, 0L, p1, 384, 8)
            if (ComposerTracing.isTraceInProgress()) {
                ComposerTracing.traceEventEnd()
            }
        } else {
            p1.skipToGroupEnd()
        }
    }
}
