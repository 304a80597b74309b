/*
 * Draws one full-width clickable dialog row with an icon and then a text label. Both are
 * vertically centered and placed 16 dp from the start edge. The icon tint defaults to the
 * surrounding content color.
 */
package ru.dorletix.presentation.tabs.bookmark.component.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
public fun BookmarkButtonDialog(
    text: String,
    icon: ImageVector,
    tint: Color = LocalContentColor.current,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(top = 1.dp, bottom = 1.dp)
            .clickable { onClick() }
            .fillMaxWidth(1f),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon's 7 dp top and bottom padding matches the text's padding, so both sit in the
        // same vertical band.
        Icon(
            icon,
            "",
            modifier = Modifier
                .padding(start = 16.dp)
                .padding(top = 7.dp, bottom = 7.dp),
            tint = tint
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 16.dp, top = 7.dp, bottom = 7.dp),
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
