package ru.dorletix.dorletix.util.system

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import ru.dorletix.R
import ru.dorletix.core.util.system.toast
import java.io.File

/**
 * Opens [url] in the app that handles web links (a browser).
 */
fun Context.openInBrowser(url: String) {
    openInBrowser(Uri.parse(url))
}

/**
 * Opens [uri] in the app that handles it; a toast tells the user when there is none.
 */
fun Context.openInBrowser(uri: Uri) {
    try {
        // NEW_TASK lets this start from a context that isn't an activity, such as the application
        // context.
        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        toast(e.message)
    }
}

/**
 * Puts [content] on the clipboard under [label] and tells the user with a toast.
 */
fun Context.copyToClipboard(label: String, content: String) {
    try {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, content))
        toast(R.string.copied_to_clipboard)
    } catch (e: Throwable) {
        toast(R.string.clipboard_copy_error)
    }
}

/**
 * The colour [resource] stands for: a theme attribute is resolved in this context's theme, a
 * colour resource is read with it.
 */
fun Context.getResourceColor(resource: Int): Int {
    if (resources.getResourceTypeName(resource) == "attr") {
        val value = TypedValue()
        theme.resolveAttribute(resource, value, true)
        // With resolveRefs true, an attribute that points to a colour resource leaves its id in
        // resourceId. Otherwise value.data holds the colour itself.
        return if (value.resourceId != 0) getColor(value.resourceId) else value.data
    }
    return getColor(resource)
}

/**
 * True when the navigation bar holds buttons (three- or two-button mode), which need a scrim
 * behind them to stay readable over content; the gesture handle does not.
 */
fun Context.isNavigationBarNeedsScrim(): Boolean {
    // getIdentifier returns 0 when the framework lacks this resource. Mode 0 (three-button) is
    // then assumed, so a scrim is drawn.
    val id = resources.getIdentifier("config_navBarInteractionMode", "integer", "android")
    val mode = if (id != 0) resources.getInteger(id) else 0
    return mode != NAV_BAR_MODE_GESTURAL
}

/**
 * The framework's modes are 0 for three-button, 1 for two-button and 2 for gestural.
 */
private const val NAV_BAR_MODE_GESTURAL = 2

/**
 * A new empty file [name] in the cache folder, replacing any earlier one; the app's
 * FileProvider shares files from there.
 */
fun Context.createFileInCacheDir(name: String): File {
    val file = File(cacheDir, name)
    // Any earlier file is removed first, so the returned file is always empty.
    if (file.exists()) file.delete()
    file.createNewFile()
    return file
}
