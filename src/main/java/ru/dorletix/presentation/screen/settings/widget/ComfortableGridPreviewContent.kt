/*
 * Draws one preview tile for the comfortable grid mode, marked selected when the held mode matches
 * it; a tap sends that mode to the callback.
 */
package ru.dorletix.presentation.screen.settings.widget

import androidx.compose.runtime.Composable
import ru.dorletix.domain.mainscreen.model.DisplayMode

internal class ComfortableGridPreviewContent(
    private val displayMode: DisplayMode,
    private val onItemClick: (DisplayMode) -> Unit,
) {

    @Composable
    operator fun invoke() {
        ListViewModePreviewItem(
            selected = displayMode == DisplayMode.ComfortableGrid,
            displayMode = DisplayMode.ComfortableGrid,
            onClick = { onItemClick(DisplayMode.ComfortableGrid) },
        )
    }
}
