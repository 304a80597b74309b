/*
 * Shows a bottom sheet that prompts the user to update, and lets them download and install a new
 * APK from inside the sheet. The composable keeps four remembered states. The download button runs
 * onDownload, which resets the error state and starts a coroutine: ApkDownloader fetches the file,
 * and the file is then handed to ApkInstaller. A null file or an exception sets the error flags
 * instead. These flags decide whether the button is enabled and which status text appears under
 * it. Outside Compose, openAppInPlayStore opens the store listing, and downloadApk runs the same
 * download-and-install steps as a suspend call with no UI state.
 */
package ru.dorletix.presentation.components

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import kotlinx.coroutines.Job
import ru.dorletix.R
import ru.dorletix.core.util.launchIO
import ru.dorletix.data.download.ApkDownloader
import ru.dorletix.data.download.ApkInstaller
import ru.dorletix.data.download.DownloadState

@Composable
fun NewAppHomeTopBar(
    enableClose: Boolean,
    message: String = "",
    apkUrl: String = "",
    onClickClose: () -> Unit
){
    // The download coroutine captures this context and passes it to both ApkDownloader and
    // ApkInstaller.
    val context = LocalContext.current
    // This scope is tied to the composition, so a download still running is cancelled when the
    // sheet leaves the composition.
    val scope = rememberCoroutineScope()
    // The progress callback writes into this object's progress field in place rather than
    // assigning a new DownloadState.
    val downloadState = remember { mutableStateOf(DownloadState()) }
    // This stays true from the tap until the download finishes or fails, and the download button
    // is disabled while it is true.
    val downloadStart = remember { mutableStateOf(false) }
    val downloadError = remember { mutableStateOf(false) }
    val downloadErrorMessage = remember { mutableStateOf("") }

    // The flags are cleared before launching so that a retry after a failure hides the previous
    // error text.
    val onDownload: () -> Job = {
        downloadError.value = false
        downloadStart.value = true
        downloadErrorMessage.value = ""

        // Скачивание и установка APK
        scope.launchIO {
            try {
                val downloader = ApkDownloader(context)
                // download yields a file or null, and a null result counts as a failure with no
                // error message.
                val file = downloader.download(apkUrl) { progress ->
                    downloadState.value.progress = progress
                }
                if (file != null) {
                    ApkInstaller(context).install(file)
                    // This is reset only after install returns, so the button stays disabled while
                    // the installer is being started.
                    downloadStart.value = false
                }else{
                    downloadError.value = true
                    downloadStart.value = false
                }
            } catch (e: Exception) {
                downloadError.value = true
                downloadStart.value = false
                // When the exception has no message, toString supplies the class name instead, so
                // the detailed error line still gets text.
                downloadErrorMessage.value = e.message?: e.toString()
            }
        }
    }

    // Dismissing the sheet always calls onClickClose, even when enableClose hides the Close
    // button.
    AdaptiveSheet(
        onDismissRequest = onClickClose
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(0.99f)
                .animateContentSize()
                .wrapContentHeight()
                .padding(16.dp)
                .background(MaterialTheme.colorScheme.background),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.ic_dorletix_alex),
                contentDescription = "",
                modifier = Modifier
                    .size(64.dp)
                    .clip(MaterialTheme.shapes.medium)
            )
            // The message text is appended only in the enableClose case; the other case shows a
            // fixed prompt.
            Text(
                text = if (enableClose) {
                    "Ваша версия перестала поддерживаться $message"
                }else{
                    "Вышла новая версия, пора обновиться"
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 18.dp, end = 16.dp, bottom = 16.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
            ) {
                Button(
                    onClick = { onDownload() },
                    modifier = Modifier.weight(1f, true),
                    enabled = !downloadStart.value
                ) { Text("Присоединиться") }
                // The Close button appears only when enableClose is false.
                if (!enableClose) {
                    OutlinedButton(
                        modifier = Modifier
                            .weight(1f, true)
                            .padding(start = 16.dp),
                        onClick = { onClickClose() }
                    ) { Text("Закрыть") }
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // An error takes precedence over the "started" text. Example: a null file sets
                // downloadError but leaves the message empty, so only the generic line shows.
                if (downloadError.value) {
                    Text(
                        text = "Произошла ошибка загрзуки файла, попробуйте заново"
                    )
                    if (downloadErrorMessage.value != "") {
                        Text(
                            modifier = Modifier.padding(top = 8.dp),
                            text = downloadErrorMessage.value,
                            color = MaterialTheme.colorScheme.error
                        )
                    }
                }else{
                    if (downloadStart.value) {
                        Text(
                            text = "Началась загрузка...",
                        )
                    }
                }
            }
        }
    }
}

/**
 * Opens the app's store page, first in the Play Store app and then, if that app cannot handle the
 * intent, in a browser.
 */
fun openAppInPlayStore(context: Context) {
    try {
        val intent = Intent(Intent.ACTION_VIEW, "market://details?id=ru.dorletix".toUri())
        // Restricting the intent to the Play Store package makes startActivity throw
        // ActivityNotFoundException when that app is absent, which triggers the browser fallback.
        intent.setPackage("com.android.vending")
        // The new-task flag lets this start an activity even when the context is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // Если Play Store не установлен, открываем в браузере
        val intent = Intent(
            Intent.ACTION_VIEW,
            "https://play.google.com/store/apps/details?id=ru.dorletix".toUri()
        )
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}

/**
 * Runs in the caller's coroutine with no try block, so any exception from download or install
 * reaches the caller, and a null file simply skips installation.
 */
suspend fun downloadApk(context: Context, apkUrl: String) {
    val downloadState = DownloadState()
    val downloader = ApkDownloader(context)
    val installer = ApkInstaller(context)
    val file = downloader.download(apkUrl) { progress ->
        downloadState.progress = progress
    }

    if (file != null){
        installer.install(file)
    }
}
