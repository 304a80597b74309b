/*
 * Shows an informational note in settings: an info icon stacked above small body text. It uses the
 * same horizontal inset as the preference rows and comes with a theme preview.
 */
package ru.dorletix.presentation.screen.settings.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import ru.dorletix.core.util.ThemePreviews
import ru.dorletix.core.util.padding
import ru.dorletix.core.util.secondaryItemAlpha
import ru.dorletix.presentation.theme.TachiyomiTheme

@Composable
fun InfoWidget(text: String) {
    // secondaryItemAlpha is set on the column, so it covers both the icon and the text, and
    // spacedBy puts a medium gap between them.
    Column(
        modifier = Modifier
            .padding(
                horizontal = prefsHorizontalPadding,
                vertical = MaterialTheme.padding.medium,
            )
            .secondaryItemAlpha(),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.padding.medium),
        horizontalAlignment = Alignment.Start,
    ) {
        // contentDescription is null, so accessibility services skip the icon and read only the
        // text.
        Icon(Icons.Outlined.Info, contentDescription = null)
        Text(text = text, style = MaterialTheme.typography.bodySmall)
    }
}

@ThemePreviews
@Composable
private fun InfoWidgetPreview() {
    TachiyomiTheme {
        InfoWidget(
            text = "Info"
        )
    }
}
