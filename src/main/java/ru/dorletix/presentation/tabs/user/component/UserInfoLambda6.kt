package ru.dorletix.presentation.tabs.user.component

import androidx.compose.foundation.layout.a_2
import androidx.compose.runtime.Composer
import kotlin.Unit
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text
import modifiers.ModifierCompanion
import runtime.ComposerTracing
import scopes.ButtonScope

/**
 * Button content: a padded search icon followed by a label in the label text style.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:class-naming")
internal object UserInfoLambda6 : Lambda<Unit>(3),
    Function3<ButtonScope, Composer, Int, Unit> {
    override fun invoke(
        p1: ButtonScope,
        p2: Composer,
        p3: Int,
    ) {
        // Three-argument lambda, so the mask is 81 and the skip value 16, both taken from p3
        // instead of p2.
        if ((p3 and 81) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            if (ComposerTracing.isTraceInProgress()) {
                ComposerTracing.traceEventStart(
                    "ru.dorletix.presentation.tabs.user.component.ComposableSingletons\$UserInfoKt.lambda-6.<anonymous> (UserInfo.kt:249)",
                )
            }
            val imageVector = vectors.search()
            val modifier =
                a_2.p(ModifierCompanion.empty, 0.0f, 0.0f, 8, 0.0f, 11)
            // Empty description, because the text drawn after it already labels the button.
            Icon.icon(modifier, "", imageVector, 0L, p2, 432, 8)
            if (ComposerTracing.isTraceInProgress()) {
                ComposerTracing.traceEventStart(
                    "androidx.compose.material3.MaterialTheme.<get-typography> (MaterialTheme.kt:94)",
                )
            }
            // Typography is read from the composition local inside its own trace section, so its
            // start and end calls must stay paired.
            val typography = p2.consume(LocalTypography.local)
            if (ComposerTracing.isTraceInProgress()) {
                ComposerTracing.traceEventEnd()
            }
            // Mask 65534 leaves every parameter except the text and style at its default.
            Text.text(
                "\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435", null, 0L, 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, typography.labelStyle, p2, 6, 0, 65534,
            )
            if (ComposerTracing.isTraceInProgress()) {
                ComposerTracing.traceEventEnd()
            }
        }
    }
}
