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
            ) { T(stringRes = L.strings.cancel) }

            TextButton(
                onClick = {
                    onOkRequest()
                    onDismissRequest()
                }
            ) { T(stringRes = L.strings.ok) }
        },
        title = { T(stringRes = L.strings.dialog_bookmark_delete_text) },
        shape = MaterialTheme.shapes.large
    )
}
