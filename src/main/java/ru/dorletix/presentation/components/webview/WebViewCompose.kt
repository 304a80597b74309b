/*
 * Measures the reader content div's height by running JavaScript in the loaded page.
 */
package ru.dorletix.presentation.components.webview

import android.webkit.WebView

internal fun WebView.heightWebView(
    onHeight: (Int) -> Unit
) {
    val target = "document.getElementById(\"NuPlay_RichText\").offsetHeight"
    // The value comes back as a string; non-numeric results are dropped, and fractions are
    // truncated.
    evaluateJavascript(target) { s ->
        s!!.toFloatOrNull()?.let { height ->
            onHeight(height.toInt())
        }
    }
}
