package ru.dorletix.dorletix.ui.tabs.user.notifications

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DialogDelete(onDismissRequest: () -> Unit, onClickDelete: () -> Unit) {
    // A tap outside or the back gesture only calls onDismissRequest; deletion happens only through
    // the column click.
    BasicAlertDialog(onDismissRequest = onDismissRequest) {
        Surface(
            shape = MaterialTheme.shapes.medium,
            tonalElevation = 6.dp,
            shadowElevation = 10.dp
        ) {
            // The whole padded column is the tap target, so a single tap anywhere on the surface
            // deletes with no second confirmation.
            Column(
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .clickable {
                        // Dismiss runs before delete in the same click, so the dialog is already
                        // closed even if onClickDelete throws or opens another screen.
                        onDismissRequest()
                        onClickDelete()
                    }
        ) {
             Text(

                text = "\u0423\u0434\u0430\u043b\u0438\u0442\u044c",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium
             )
            }
        }
    }
}

@Composable
fun DialogInt(onDismissRequest: () -> Unit) {
    // The confirm button and an outside tap share onDismissRequest, so both simply close the
    // dialog.
    AlertDialog(

        onDismissRequest = onDismissRequest,
        confirmButton = {

            TextButton(onClick = onDismissRequest) { Text("Dismiss") }
        },
        icon = {
        },
        text = {
        },
        shape = MaterialTheme.shapes.medium,

        containerColor = MaterialTheme.colorScheme.background,
    )
}
