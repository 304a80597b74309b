/*
 * Draws a gray 24 dp expand-more chevron with no content description, turned a quarter turn when
 * the Boolean argument is true.
 */
package ru.dorletix.presentation.tabs.user.component

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.runtime.Composable
import androidx.compose.material3.Icon
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer
import kotlin.Unit
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

/**
 * The first argument is ignored; only the Boolean decides the angle, so callers may pass any value
 * there.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:class-naming")
internal val userInfoExpandIcon: @Composable (Any, Boolean) -> Unit = { _, p2 ->
    val imageVector = Icons.Filled.ExpandMore
    val tint = Color.Gray
    val modifier =
        Modifier.size(24.dp).rotate(
            if (p2) {
                // true turns the chevron by 90 degrees, with no animation between the two angles.
                90.0f
            } else {
                // false leaves the chevron in its default downward orientation.
                0.0f
            },
        )
    // A fixed gray tint instead of the default content colour.
    Icon(imageVector, null, modifier, tint)
}
