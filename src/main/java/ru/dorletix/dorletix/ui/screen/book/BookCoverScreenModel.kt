package ru.dorletix.dorletix.ui.screen.book

import android.content.Context
import android.net.Uri
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import coil.request.ImageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import ru.dorletix.core.util.system.toast
import ru.dorletix.dorletix.data.saver.ImageSaver
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The zoomed cover's actions: save the image at url to the pictures folder, or share it from the
 * cache; the file is named after name.
 */
class BookCoverScreenModel(
    private val url: String,
    private val name: String,
    val imageSaver: ImageSaver = Injekt.get(),
) : ScreenModel {

    /**
     * The name as a file name: characters a file name cannot hold become '_', and it is cut to
     * MAX_NAME_LENGTH characters.
     */
    fun getName(): String =
        name.map { if (it.isISOControl() || it in FORBIDDEN_CHARS) '_' else it }
            .joinToString("")
            .trim()
            .take(MAX_NAME_LENGTH)

    fun saveCover(context: Context) {
        screenModelScope.launch {
            try {
                val uri = save(context, temp = false)
                // A null Uri means nothing was saved, so no toast is shown.
                if (uri != null) context.toast("Обложка сохранена")
            } catch (e: Exception) {
                logcat(LogPriority.ERROR) { e.asLog() }
                context.toast(e.message)
            }
        }
    }

    fun shareCover(context: Context) {
        screenModelScope.launch {
            try {
                // A null Uri ends here with no share and no message.
                val uri = save(context, temp = true) ?: return@launch
                startShare(context, uri)
            } catch (e: Exception) {
                logcat(LogPriority.ERROR) { e.asLog() }
                context.toast(e.message)
            }
        }
    }

    /**
     * Loads the cover and writes it off the main thread.
     */
    private suspend fun save(context: Context, temp: Boolean): Uri? =
        withContext(Dispatchers.IO) {
            val req = ImageRequest.Builder(context)
                .data(url)
                .build()
            saveCoverInternal(this@BookCoverScreenModel, context, req, temp)
        }

    private companion object {
        /**
         * Besides '/', the path separator, these are characters that common file systems reject.
         * For example, "A/B: C?" becomes "A_B_ C_".
         */
        const val FORBIDDEN_CHARS = "\"*/:<>?\\|"
        /**
         * 100 Cyrillic characters take 200 bytes in UTF-8. With ".jpg" that is 204, under the
         * common 255-byte name limit.
         */
        const val MAX_NAME_LENGTH = 100
    }
}
