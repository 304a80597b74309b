package ru.dorletix.presentation.tabs.user.component

import androidx.compose.runtime.Composer
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import lists.ListUtils
import androidx.compose.material3.Icon
import resources.StringResources
import runtime.ComposerTracing

/**
 * Stateless singleton drawing a menu icon.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:class-naming")
internal object UserInfoLambda4 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        // Skips only when (p2 and 11) equals 2 and the composer is skipping; any other value
        // redraws.
        if ((p2 and 11) != 2 || !p1.skipping) {
            if (ComposerTracing.isTraceInProgress()) {
                ComposerTracing.traceEventStart(
                    "ru.dorletix.presentation.tabs.user.component.ComposableSingletons\$UserInfoKt.lambda-4.<anonymous> (UserInfo.kt:211)",
                )
            }
            val imageVector = ListUtils.menu()
            val stringResource =
                StringResources.stringResource(com.davemorrissey.labs.subscaleview.R.string.search_menu_title, p1, 6)
            Icon.icon(null, stringResource, imageVector, 0L, p1, 0, 12)
            if (ComposerTracing.isTraceInProgress()) {
                ComposerTracing.traceEventEnd()
            }
        } else {
            p1.skipToGroupEnd()
        }
    }
}
