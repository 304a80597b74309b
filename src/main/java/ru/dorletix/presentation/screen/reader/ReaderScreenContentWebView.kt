/*
 * Factory function from Context to CustomWebViewSelect. It ignores the given Context and returns
 * whatever webView the WebViewHolder currently exposes.
 */
package ru.dorletix.presentation.screen.reader

import android.content.Context

import ru.dorletix.presentation.components.webview.CustomWebViewSelect
import ru.dorletix.presentation.components.webview.WebViewHolder

internal final class ReaderScreenContentWebView(
    private val webViewHolder: WebViewHolder,
) : (Context) -> CustomWebViewSelect {
    override fun invoke(context: Context): CustomWebViewSelect = webViewHolder.webView
}
