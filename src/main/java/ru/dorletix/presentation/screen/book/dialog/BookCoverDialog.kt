/*
 * Shows a full-screen dialog with the cover fitted inside and a translucent action bar at the
 * bottom. A dismiss request, the close button and a tap anywhere on the image area all end in
 * onDismissRequest. Share and save are only forwarded. The snackbar host state comes from the
 * caller, so messages the caller posts appear inside the dialog above the bar.
 */
package ru.dorletix.presentation.screen.book.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import ru.dorletix.core.util.clickableNoIndication

/**
 * The cover at imgUrl over the whole screen, with a bar to close it, share it or save it, and the
 * snackbar above the bar. A tap on the cover closes it too.
 */
@Composable
fun BookCoverDialog(
    imgUrl: () -> String,
    snackbarHostState: SnackbarHostState,
    onShareClick: () -> Unit,
    onSaveClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // usePlatformDefaultWidth = false lets the dialog span the full screen width instead of the
    // platform's default dialog width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // Transparent container, so only the image and the bar are painted over what lies behind
        // the dialog.
        Scaffold(
            snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
            containerColor = Color.Transparent,
            bottomBar = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = MaterialTheme.colorScheme.background.copy(alpha = 0.9f))
                        .padding(horizontal = 4.dp, vertical = 4.dp)
                        .navigationBarsPadding(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    IconButton(onClick = onDismissRequest, content = BookCoverDialogLambdas.closeIcon)
                    // Takes all free width, pushing share and save to the end while close stays at
                    // the start.
                    Spacer(modifier = Modifier.weight(1f))
                    IconButton(onClick = onShareClick, content = BookCoverDialogLambdas.shareIcon)
                    IconButton(onClick = onSaveClick, content = BookCoverDialogLambdas.saveIcon)
                }
            },
        ) { contentPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding)
                    .clickableNoIndication(onClick = onDismissRequest),
                contentAlignment = Alignment.Center,
            ) {
                // imgUrl is called here, during composition; Fit keeps the whole cover visible
                // inside the padded area, letterboxed if its aspect differs.
                AsyncImage(
                    model = imgUrl(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}
