/*
 * Hands a downloaded APK to the system package installer through a FileProvider content URI.
 */
package ru.dorletix.data.download

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

class ApkInstaller(
    private val context: Context
) {

    fun install(apkFile: File) {
        // The authority must match a FileProvider declared for this package. Otherwise
        // getUriForFile throws.
        val apkUri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.provider",
            apkFile
        )

        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(
                apkUri,
                "application/vnd.android.package-archive"
            )
            // Lets the receiving installer read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        context.startActivity(intent)
    }

}
