/*
 * Shows a delete confirmation dialog whose title and button labels come from separate composables.
 * Both buttons share the confirm slot, so Cancel sits beside OK.
 */
package ru.dorletix.presentation.tabs.bookmark.component.dialog

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
public fun BookmarkDeleteDialog(
    onDismissRequest: () -> Unit,
    onOkRequest: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(
                onClick = onDismissRequest
            ) { BookmarkDeleteCancelButton() }

            TextButton(
                onClick = {
                    onOkRequest()
                    onDismissRequest()
                }
            ) { BookmarkDeleteOkButton() }
        },
        title = { BookmarkDeleteItemText() },
        shape = MaterialTheme.shapes.large
    )
}
