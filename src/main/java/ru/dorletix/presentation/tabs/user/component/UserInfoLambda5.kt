package ru.dorletix.presentation.tabs.user.component

import androidx.compose.runtime.Composer
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import androidx.compose.material3.Icon
import resources.StringResources
import runtime.ComposerTracing

/**
 * Stateless singleton showing a settings icon.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:class-naming")
internal object UserInfoLambda5 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        // Skipped only when (p2 and 11) is 2 and the composer allows skipping.
        if ((p2 and 11) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            if (ComposerTracing.isTraceInProgress()) {
                ComposerTracing.traceEventStart(
                    "ru.dorletix.presentation.tabs.user.component.ComposableSingletons\$UserInfoKt.lambda-5.<anonymous> (UserInfo.kt:236)",
                )
            }
            val imageVector = StringResources.settingsIcon()
            // The description is a literal rather than a string resource, so flag 48 differs from
            // the resource-based lambdas.
            Icon.icon(null, "Setting app", imageVector, 0L, p1, 48, 12)
            if (ComposerTracing.isTraceInProgress()) {
                ComposerTracing.traceEventEnd()
            }
        }
    }
}
