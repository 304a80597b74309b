package ru.dorletix.dorletix.util.system

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * A send intent for this uri: a web link goes as text, a file (content://) as a stream that the
 * receiving app may read.
 */
fun Uri.toShareIntent(context: Context, type: String = "image/*"): Intent {
    val uri = this
    return Intent(Intent.ACTION_SEND).apply {
        if (uri.scheme == "http" || uri.scheme == "https") {
            putExtra(Intent.EXTRA_TEXT, uri.toString())
        } else {
            putExtra(Intent.EXTRA_STREAM, uri)
            // The read grant covers the intent's data and clipData, not EXTRA_STREAM. Setting
            // clipData lets the receiving app read the uri, even through a chooser.
            clipData = ClipData.newRawUri(null, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        setType(type)
        // Started from the application context as well as from activities.
        if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
