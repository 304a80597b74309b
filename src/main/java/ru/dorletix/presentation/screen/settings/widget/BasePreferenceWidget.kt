package ru.dorletix.presentation.screen.settings.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/** The start and end padding of every preference row, so titles and content line up. */
val prefsHorizontalPadding = 16.dp

/** The top and bottom padding of a preference row's text column. */
internal val prefsVerticalPadding = 16.dp

/**
 * One preference row: an optional [icon], the [title] with [content] under it, and an optional
 * trailing [widget]. The whole row calls [onClick] when one is given.
 */
@Composable
fun BasePreferenceWidget(
    modifier: Modifier = Modifier,
    title: String? = null,
    icon: @Composable (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    widget: @Composable (() -> Unit)? = null,
    content: @Composable (ColumnScope.() -> Unit)? = null,
) {
    // Every row is at least 56dp high; it is clickable only when onClick is given, so a row
    // without one shows no press feedback.
    Row(
        modifier = modifier
            .sizeIn(minHeight = 56.dp)
            .clickable(enabled = onClick != null, onClick = { onClick?.invoke() })
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            // The 8dp end gap is added to the title's own 16dp start padding.
            Box(
                modifier = Modifier.padding(start = prefsHorizontalPadding, end = 8.dp),
                content = { icon() },
            )
        }
        // weight(1f) gives the text all width left over, which pushes the widget to the end of the
        // row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = prefsVerticalPadding),
        ) {
            // A null or blank title draws nothing, so the content starts at the top of the column.
            if (!title.isNullOrBlank()) {
                Text(
                    text = title,
                    modifier = Modifier.padding(horizontal = prefsHorizontalPadding),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            content?.invoke(this)
        }
        if (widget != null) {
            Box(
                modifier = Modifier.padding(end = prefsHorizontalPadding),
                content = { widget() },
            )
        }
    }
}
