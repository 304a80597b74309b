/*
 * Downloads an APK over HTTP into the app's external files directory and reports progress while
 * doing so. The file is named after the last segment of the URL path. Each 1 KB chunk written
 * raises the running total, which is turned into a percentage and passed to the callback. Null
 * comes back when no file exists at the target path afterwards.
 */
package ru.dorletix.data.download

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

class ApkDownloader(
    private val context: Context
) {

    /**
     * Just simple download from an url to get apk file.
     * Returns a [File] that represents the downloaded file, or null if it doesn't exist after the download
     */
    suspend fun download(
        apkUrl: String,
        onProgress: (progress: Int) -> Unit
    ): File? {
        // Network and file I/O run on the IO dispatcher, so callers can suspend here from the main
        // thread.
        return withContext(Dispatchers.IO) {
            val uri = URL(apkUrl).toURI()
            val apkFileName = uri.path.split("/").last()

            val file =
                File(context.getExternalFilesDir(null), apkFileName)

            val url = URL(apkUrl)
            // A connection that is not HttpURLConnection yields null, so the whole download block
            // is skipped.
            val urlConnection = url.openConnection() as? HttpURLConnection
            urlConnection?.run {
                requestMethod = "GET"
                connectTimeout = 15 * 1000
                readTimeout = 15 * 1000
                try {
                    connect()

                    val contentLength = contentLength
                    inputStream.use { inputStream ->
                        file.outputStream().use { outputStream ->

                            val data = ByteArray(1024)
                            var total = 0
                            var count: Int

                            // read returns -1 at end of stream. Each other result is the number of
                            // bytes just filled into data.
                            while (-1 != inputStream.read(data).also { count = it }) {
                                outputStream.write(data, 0, count)
                                total += count
                                // Long multiplication so files over ~21 MB don't overflow
                                val progress = (total.toLong() * 100 / contentLength).toInt()
                                // The callback runs on the IO dispatcher once per chunk. For
                                // example, 512 of 1024 bytes gives 50.
                                onProgress(progress)
                            }
                        }
                    }
                } finally {
                    // Runs in finally, so the connection is released even when connect or a read
                    // throws.
                    disconnect()
                }
            }

            if (file.exists()) file else null
        }
    }

}
