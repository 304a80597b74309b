/*
 * Adapts an ImageVector and a subtitle string to the slots of BasePreferenceWidget. The icon
 * becomes a tinted Icon lambda and the subtitle a Text lambda. Each slot gets a lambda only when
 * its value is given and stays null otherwise, and onClick and widget pass through unchanged.
 */
package ru.dorletix.presentation.screen.settings.widget

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import ru.dorletix.core.util.secondaryItemAlpha

/**
 * A preference row with a [title], a dimmed [subtitle] under it and an optional [icon]; a tap
 * calls [onClick], and [widget] sits at the end of the row.
 */
@Composable
fun TextPreferenceWidget(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    icon: ImageVector? = null,
    iconTint: Color = MaterialTheme.colorScheme.primary,
    widget: @Composable (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    BasePreferenceWidget(
        modifier = modifier,
        title = title,
        icon = icon?.let {
            {
                // contentDescription is null, so accessibility services skip the icon and announce
                // the title.
                Icon(imageVector = it, tint = iconTint, contentDescription = null)
            }
        },
        onClick = onClick,
        widget = widget,
        content = if (!subtitle.isNullOrBlank()) {
            {
                // A null or blank subtitle passes no content lambda, so the row shows only its
                // title. A real subtitle uses the current content colour through
                // secondaryItemAlpha, wraps to at most 10 lines, and has the same horizontal
                // padding as the title.
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .padding(horizontal = prefsHorizontalPadding)
                        .secondaryItemAlpha(),
                    style = MaterialTheme.typography.bodySmall,
                    color = LocalContentColor.current,
                    maxLines = 10,
                )
            }
        } else {
            null
        },
    )
}
