/*
 * Composable row content that shows the fixed Russian label meaning "Continue", centred
 * vertically.
 */
package ru.dorletix.presentation.screen.book.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

@Composable
internal fun RowScope.ContinueButtonContent() {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // maxLines = 1 keeps the label on one line, so text that does not fit is cut off instead
        // of wrapping.
        Text(
            text = "Продолжить",
            maxLines = 1,
        )
    }
}
