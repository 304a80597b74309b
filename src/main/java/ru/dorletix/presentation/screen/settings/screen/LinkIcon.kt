/*
 * A primary-tinted icon button that, when tapped, opens url in the browser with the current
 * context; text is the icon's spoken label.
 */
package ru.dorletix.presentation.screen.settings.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import ru.dorletix.dorletix.util.system.openInBrowser

/**
 * An icon button that opens [url] in the browser; [text] names the link for screen readers.
 */
@Composable
fun LinkIcon(
    text: String,
    icon: ImageVector,
    url: String,
    modifier: Modifier = Modifier,
) {
    // Read during composition, because the click lambda cannot read composition locals itself.
    val context = LocalContext.current
    IconButton(
        modifier = modifier.padding(4.dp),
        onClick = { context.openInBrowser(url) },
    ) {
        Icon(
            imageVector = icon,
            tint = MaterialTheme.colorScheme.primary,
            contentDescription = text,
        )
    }
}
