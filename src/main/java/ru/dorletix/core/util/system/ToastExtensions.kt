package ru.dorletix.core.util.system

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Variant of [Context.toast] that takes a string resource instead of text
 * @param[resource] String resource
 * @param[duration] toast duration
 * @param[block] configuration function
 */
fun Context.toast(@StringRes resource: Int, duration: Int = Toast.LENGTH_SHORT, block: Toast.() -> Unit = {}): Toast =
    toast(getString(resource), duration, block)

/**
 * Helper function that shows a toast for given [text] using [Context.applicationContext]
 * @param[text] text to display in toast
 * @param[duration] toast duration
 * @param[block] configuration function
 */
fun Context.toast(text: String?, duration: Int = Toast.LENGTH_SHORT, block: Toast.() -> Unit = {}): Toast {
    // A null text is shown as an empty toast instead of failing. The application context keeps the
    // toast from holding on to a short-lived activity.
    Toast.makeText(applicationContext, text ?: "", duration).run {
        // The block runs before show(), so settings it changes apply to the shown toast.
        block(this)
        show()
        return this
    }
}
