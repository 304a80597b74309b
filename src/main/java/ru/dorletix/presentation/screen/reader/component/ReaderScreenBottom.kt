/*
 * Renders one full-width menu entry as a text button on the background colour, with the icon at
 * the start and the title beside it.
 */
package ru.dorletix.presentation.screen.reader.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * One row of the reader's menu: [icon] and [title] across the panel's width.
 */
@Composable
fun ReaderScreenBottom(
    title: String,
    icon: ImageVector,
    onClick: () -> Unit,
) {
    // Padding comes after fillMaxWidth, so the button's shape and colour are inset 8dp from each
    // side of the panel.
    TextButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        shape = RoundedCornerShape(12),
        colors = ButtonDefaults.textButtonColors(
            containerColor = MaterialTheme.colorScheme.background,
            contentColor = MaterialTheme.colorScheme.onBackground,
        ),
    ) {
        // The title doubles as the icon's content description.
        Icon(imageVector = icon, contentDescription = title)
        // weight(1f) gives the title all width left after the icon, so a long title is cut to one
        // line with an ellipsis instead of wrapping.
        Text(
            text = title,
            modifier = Modifier
                .padding(start = 12.dp)
                .weight(1f),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
