/*
 * Turns a Uri into a share intent and launches it from the given context.
 */
package ru.dorletix.dorletix.ui.screen.book

import android.content.Context
import android.net.Uri
import ru.dorletix.dorletix.util.system.toShareIntent

internal fun startShare(context: Context, uri: Uri) {
    val intent = uri.toShareIntent(context)
    context.startActivity(intent)
}
