package ru.dorletix.dorletix.data.reader.font

import androidx.compose.ui.text.font.FontFamily
import kotlinx.coroutines.flow.StateFlow

/**
 * The reader's downloadable fonts: the list from the settings, the files on disk and the
 * stylesheet links for the web view.
 */
interface FontManager {
    fun state(): StateFlow<FontManagerImp.State>

    /**
     * [name] is a FontEntity name. Null when there is no family to give.
     */
    fun getFont(name: String): FontFamily?

    fun start(json: String?)

    fun Destroy()

    fun deleteFont(name: String)

    fun getCss(): String
}
