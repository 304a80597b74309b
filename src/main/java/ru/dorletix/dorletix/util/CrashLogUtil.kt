/*
 * Writes error-level logcat output and device and OS details into a cache file, then starts an
 * activity with a plain-text share intent for it; any failure is shown as a toast instead.
 */
package ru.dorletix.dorletix.util

import android.content.Context
import android.os.Build

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

import ru.dorletix.core.util.withUIContext
import ru.dorletix.core.util.system.toast
import ru.dorletix.dorletix.util.storage.getUriCompat
import ru.dorletix.dorletix.util.system.createFileInCacheDir
import ru.dorletix.dorletix.util.system.toShareIntent

class CrashLogUtil(private val context: Context) {
    /**
     * NonCancellable keeps a cancelled caller from stopping the dump between writing the file and
     * starting the share.
     */
    suspend fun dumpLogs() = withContext(NonCancellable) {
        try {
            val file = context.createFileInCacheDir("dorletix_crash_logs.txt")
            // With -d, logcat dumps the current buffer at error level and above and exits; waiting
            // lets the device info be appended after the log.
            Runtime.getRuntime().exec("logcat *:E -d -f ${file.absolutePath}").waitFor()
            file.appendText(getDebugInfo())

            val uri = file.getUriCompat(context)
            val intent = uri.toShareIntent(context, "text/plain")
            context.startActivity(intent)
        } catch (e: Throwable) {
            // Switches to the UI context for the toast, since this catch runs on the caller's
            // dispatcher.
            withUIContext {
                context.toast(e.message.toString())
            }
        }
    }

    fun getDebugInfo(): String {
        val versionReleaseId = Build.VERSION.RELEASE
        val versionSdkId = Build.VERSION.SDK_INT
        val deviceBrand = Build.BRAND
        val deviceName = Build.DEVICE
        val deviceModel = Build.MODEL
        val deviceProduct = Build.PRODUCT
        val deviceManufacturer = Build.MANUFACTURER
        val deviceBuildId = Build.DISPLAY

        return """
            App version: 1.2.9 , 9,)
            Android version: $versionReleaseId (SDK $versionSdkId)
            Android build ID: $deviceBuildId
            Device brand: $deviceBrand
            Device manufacturer: $deviceManufacturer
            Device name: $deviceName
            Device model: $deviceModel
            Device product name: $deviceProduct
        """.trimIndent()
    }
}
