package ru.dorletix.presentation.tabs.user.component

import androidx.compose.runtime.Composer
import content.ContentFunctions
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import androidx.compose.material3.Icon
import resources.StringResources
import runtime.ComposerTracing

/**
 * Stateless singleton drawing a search icon labelled with the search menu title string.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:class-naming")
internal object UserInfoLambda2 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        // Same skip rule as the other two-argument lambdas: nothing is emitted when (p2 and 11) is
        // 2 and the composer is skipping.
        if ((p2 and 11) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            if (ComposerTracing.isTraceInProgress()) {
                ComposerTracing.traceEventStart(
                    "ru.dorletix.presentation.tabs.user.component.ComposableSingletons\$UserInfoKt.lambda-2.<anonymous> (UserInfo.kt:178)",
                )
            }
            val imageVector = ContentFunctions.searchIcon()
            val stringResource =
                StringResources.stringResource(com.davemorrissey.labs.subscaleview.R.string.search_menu_title, p1, 6)
            // The modifier is null here, so flags 0 and 12 mark it and the tint as defaulted.
            Icon.icon(null, stringResource, imageVector, 0L, p1, 0, 12)
            if (ComposerTracing.isTraceInProgress()) {
                ComposerTracing.traceEventEnd()
            }
        }
    }
}
