package ru.dorletix.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * A spinner in a small dialog over the screen while a request runs; back and taps outside don't
 * close it, the caller removes it when the request ends.
 */
@Composable
fun LoadingDialogScreen() {
    // The empty dismiss handler and the two false flags mean only the caller, by leaving it out of
    // composition, closes it.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        Surface(shape = MaterialTheme.shapes.large) {
            Box(
                modifier = Modifier.size(96.dp),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        }
    }
}

/**
 * A dialog titled "Ошибка" with [errorString] as its text; OK, back or a tap outside call
 * [onDismissRequest].
 */
@Composable
fun ErrorDialogScreen(
    errorString: String,
    onDismissRequest: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = onDismissRequest) {
                // The system's own OK string, so the button follows the device language while the
                // title stays fixed.
                Text(text = stringResource(android.R.string.ok), style = MaterialTheme.typography.titleSmall)
            }
        },
        title = { Text("Ошибка") },
        text = { Text(errorString) },
    )
}
