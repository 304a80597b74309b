/*
 * Keeps a list of downloadable fonts, parsed from JSON, in a state flow, and mirrors it on disk
 * with one subfolder per font under the app's font folder. start() parses the list and calls
 * startCheck, which runs on a background scope: it downloads and unpacks each font whose folder is
 * missing, then marks the entries loaded, while progress text goes to commentDownload. getFont
 * reads an unpacked file, deleteFont removes a folder and recomputes the loaded flags, and getCss
 * builds one stylesheet link per folder. Destroy cancels the scope, so startCheck has no effect
 * after it.
 */
package ru.dorletix.dorletix.data.reader.font

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.platform.Font

import com.elvishew.xlog.XLog
import com.google.gson.Gson

import android.content.Context

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import ru.dorletix.core.util.XLogLevel
import ru.dorletix.domain.reader.ReaderPreferences

class FontManagerImp(
    context: Context,
    private val readerPreferences: ReaderPreferences
): FontManager {
    /**
     * load is never set here; listFont holds the parsed entries and commentDownload holds the last
     * progress message.
     */
    data class State(val load: Boolean = false,
                     val listFont: List<FontEntity> = emptyList(),
                     val commentDownload: String = "")

    private val directory = File(context.filesDir, "font")

    // A failed download is logged as start() logs its errors, instead of ending the app
    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, e ->
        if (XLogLevel.shouldLog(XLogLevel.EXTRA)) XLog.d(e)
    })
    private val _stateFlow = MutableStateFlow(State())

    override fun state () :StateFlow<State> = fontStateFlow
    private val fontStateFlow:StateFlow<State> = _stateFlow.asStateFlow()

    init {
        if (!directory.exists()) {
            directory.mkdirs()
        }
    }

    /**
     * Scans the disk on each access, so it reflects folders added or removed since the last call;
     * a failed listing gives an empty list.
     */
    private val listFont: List<File> get() = directory.listFiles()?.filter { it.isDirectory }?.toList() ?: emptyList()

    override fun getFont(name: String): FontFamily? {
        // Looks the name up in the parsed list, not on disk, so a font with a folder but no list
        // entry returns null.
        val entity = _stateFlow.value.listFont.firstOrNull { it.name == name }
        if (entity != null) {
            val file = File(directory, "${entity.name}/${entity.fontFile}")
            // The path check keeps a fontFile or name with parent-directory parts from reaching
            // outside the font folder.
            if (file.exists() && isInsideDirectory(file)) {
                val fontFamily = FontFamily(Font(file, FontWeight.W400))
                println(fontFamily)
                return fontFamily
            }
        }
        return null
    }

    override fun start(json: String?) {
        try {
            val parser = Gson()
            // The json argument shadows the parameter; a null argument falls back to the stored
            // preference.
            val json = json ?: readerPreferences.fontList().get()
            val listFont = parser.fromJson(json, Array<FontEntity>::class.java).toList()
            _stateFlow.update { currentState -> currentState.copy(listFont = listFont) }
            startCheck()
        } catch (e:Exception) {
            if (XLogLevel.shouldLog(XLogLevel.EXTRA)) {
                XLog.d(e)
            }
        }
    }

    /**
     * Runs on the scope's thread. On failure it removes the partly filled folder and rethrows, so
     * the exception handler logs it and the pass ends.
     */
    private fun saverUnzipFont(name:String, url: String) {
        val fontZip = File(directory, "$name.zip")
        val fontFile = File(directory, name)
        if (!isInsideDirectory(fontZip) || !isInsideDirectory(fontFile)) {
            return
        }
        if (!fontFile.exists()) {
            fontFile.mkdirs()
        }
        newComment("Папка ${name} отсутствует в списке всех папок")
        try {
            val connection = URL(url)
            connection.openStream().use { input ->
                FileOutputStream(fontZip).use { output ->
                    input.copyTo(output)
                }
            }
            newComment("файл ${name} скачан")

            val zipFilePath = fontZip.absolutePath
            val destinationDirectory = fontFile.absolutePath
            val buffer = ByteArray(4096)

            val zipInputStream = ZipInputStream(FileInputStream(zipFilePath))
            var zipEntry: ZipEntry? = zipInputStream.nextEntry
            // The trailing separator makes a sibling such as "abc2" fail the prefix test for
            // folder "abc".
            val destinationPrefix = File(destinationDirectory).canonicalPath + File.separator

            while (zipEntry != null) {
                // Parent folders are made only for directory entries, so a file entry whose
                // directory entry comes later fails to open and hits the catch.
                val newFile = File(destinationDirectory, zipEntry.name)
                if (!newFile.canonicalPath.startsWith(destinationPrefix)) {
                    // Entry would be written outside the font folder; skip it
                } else if (zipEntry.isDirectory) {
                    newFile.mkdirs()
                } else {
                    val fileOutputStream = FileOutputStream(newFile)
                    var len: Int
                    while (zipInputStream.read(buffer).also { len = it } > 0) {
                        fileOutputStream.write(buffer, 0, len)
                    }
                    fileOutputStream.close()
                }
                zipEntry = zipInputStream.nextEntry
            }
            zipInputStream.closeEntry()
            zipInputStream.close()
        } catch (e: Exception) {
            deleteDirectoryContents(fontFile)
            fontFile.delete()
            throw e
        }
        newComment("Файл успешно скачан и распакован.")
        fontZip.delete()
        newComment("Файл успешно удален.")
    }

    private fun isInsideDirectory(file: File): Boolean {
        // For example, with the directory at /x/font, /x/font/a passes and /x/font itself fails,
        // because the base ends with a separator.
        val base = directory.canonicalPath + File.separator
        return file.canonicalPath.startsWith(base)
    }

    private fun newComment(text: String) {
        var newState: State
        // Compare-and-set retry: if another thread changed the state between read and write, the
        // copy is rebuilt from the newer value so its other fields are kept.
        do {
            val oldState = _stateFlow.value
            newState = oldState.copy(commentDownload = text)
        } while (!_stateFlow.compareAndSet(oldState, newState))
    }

    private fun startCheck () {
        // The names are taken once, before launch, so a retry of the loop below checks against
        // this same snapshot.
        val listFontName = listFont.map { it.name }.toMutableList()
        scope.launch {
            do {
                val oldState = _stateFlow.value
                val list = listOf<FontEntity>().toMutableList()
                oldState.listFont.forEach { font ->
                    if (!listFontName.contains(font.name)) {
                        saverUnzipFont(font.name, font.url)
                    }
                    // Every font is marked loaded, whether it was already on disk or just
                    // downloaded; a failed download ends the pass (logged) before this line.
                    list.add(font.copy(loaded = true))
                }
                val newState = oldState.copy(listFont = list)
            } while (!_stateFlow.compareAndSet(oldState, newState))
        }
    }

    override fun Destroy() {
        println("FontDestroy")
        scope.cancel()
    }

    override fun deleteFont(name:String) {
        // This removes only the font folder or file whose name matches the argument.
        directory.listFiles()?.filter { it.name == name }?.forEach {// Проходимся по каждому элементу (файлу или папке)
            if (it.isDirectory) {// Если это папка, рекурсивно удаляем ее содержимое
                deleteDirectoryContents(it)
            }
            it.delete()// Удаляем текущий элемент файла или папки
        }
        val listFontName = listFont.map { it.name }.toMutableList()
        // After the removal, only the entry whose folder was removed ends up with loaded false.
        val listFont = _stateFlow.value.listFont.map { font ->
            font.copy(loaded = listFontName.contains(font.name))
        }
        // This read-modify-write is not atomic, unlike newComment, so a concurrent update between
        // the two reads can be lost.
        _stateFlow.value = _stateFlow.value.copy(listFont = listFont)
    }

    // Функция рекурсивного удаления содержимого папки
    private fun deleteDirectoryContents(directory: File) {
        // Deletes depth-first so each folder is empty before its own delete.
        directory.listFiles()?.forEach {
            if (it.isDirectory) {
                deleteDirectoryContents(it)
            }
            it.delete()
        }
    }

    override fun getCss():String {
        val listFont = listFont
        // An empty disk list only posts a message and returns an empty string.
        if (listFont.isEmpty()) {
            newComment("Список пуст")
            println(listFont)
        }
        var text = ""
        // Each link is preceded by a newline, so two folders give "\n<link…>\n<link…>".
        listFont.forEach {
            text += "\n"
            text += """
              <link rel="stylesheet" type="text/css" href="https://files.reader.example/files/${it.name}/stylesheet.css">
            """.trimIndent()
        }
        return text
    }
}
