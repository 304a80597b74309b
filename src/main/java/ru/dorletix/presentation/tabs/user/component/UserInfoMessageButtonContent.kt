/*
 * Supplies RowScope content for a button: an outlined search icon followed by a text label, placed
 * in that order by the enclosing row.
 */
package ru.dorletix.presentation.tabs.user.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer
import kotlin.Unit
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * The icon has an empty description and 8 dp of end padding that spaces it from the label; the
 * label's labelLarge style is read from MaterialTheme on each composition.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:class-naming")
internal val userInfoMessageButtonContent: @Composable RowScope.() -> Unit = {
    val imageVector = Icons.Outlined.Search
    val modifier =
        Modifier.padding(end = 8.dp)
    Icon(imageVector, "", modifier)
    val typography = MaterialTheme.typography
    // Every parameter except the text and style keeps its default.
    Text(
        "\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435",
        style = typography.labelLarge,
    )
}
