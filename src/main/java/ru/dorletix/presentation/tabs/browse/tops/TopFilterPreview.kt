package ru.dorletix.presentation.tabs.browse.tops

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import ru.dorletix.dorletix.ui.tabs.browser.tops.TopsFilter

// Filter content with a default filter, wrapped in a surface for previewing
internal val topFilterPreview: @Composable () -> Unit = {
    Surface {
        // The empty lambda ignores filter changes, so the preview always shows the default
        // TopsFilter state.
        TopFilterContent(TopsFilter(), {
            // no-op
        })
    }
}
