package ru.dorletix.dorletix.util.storage

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * The content:// address of this file through the app's FileProvider, which other apps may be
 * granted to read (a file:// address can't leave the app).
 */
fun File.getUriCompat(context: Context): Uri =
    FileProvider.getUriForFile(context, "${context.packageName}.provider", this)
