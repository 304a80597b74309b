/*
 * Composable row content that shows the fixed Russian label meaning "Read".
 */
package ru.dorletix.presentation.screen.book.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

@Composable
internal fun RowScope.ReadButtonContent() {
    // The inner Row centres the label vertically, and because maxLines is not set, long text may
    // wrap.
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "Читать",
        )
    }
}
