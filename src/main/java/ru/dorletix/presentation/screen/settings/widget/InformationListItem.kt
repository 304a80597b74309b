/*
 * Builds a 114dp-wide column with a themed preview tile for the information list mode and a
 * centred caption beneath it. The tile shows as selected only when the held display mode equals
 * the information list mode. A tap hands that mode to the callback, and the caller must change the
 * held mode for the highlight to move.
 */
package ru.dorletix.presentation.screen.settings.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.dorletix.core.util.secondaryItemAlpha
import ru.dorletix.domain.mainscreen.model.DisplayMode
import ru.dorletix.domain.ui.model.AppTheme
import ru.dorletix.presentation.theme.TachiyomiTheme

internal class InformationListItem(
    private val currentTheme: AppTheme,
    private val amoled: Boolean,
    private val displayMode: DisplayMode,
    private val onItemClick: (DisplayMode) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Column(
            modifier = Modifier
                .width(114.dp)
                .padding(top = 8.dp),
        ) {
            // The theme and amoled flag style only the preview tile. The spacer and caption
            // outside it still use the enclosing theme.
            TachiyomiTheme(currentTheme, amoled = amoled) {
                ListViewModePreviewItem(
                    selected = displayMode == DisplayMode.InformationList,
                    displayMode = DisplayMode.InformationList,
                    onClick = { onItemClick(DisplayMode.InformationList) },
                )
            }
            Spacer(Modifier.height(8.dp))
            // With minLines and maxLines both set to two, this single-line label still takes two
            // lines of height. Its column then matches the height of columns whose captions wrap.
            Text(
                text = "Информационный",
                modifier = Modifier
                    .fillMaxWidth()
                    .secondaryItemAlpha(),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                maxLines = 2,
                minLines = 2,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
