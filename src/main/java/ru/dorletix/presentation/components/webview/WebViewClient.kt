/*
 * Serves files from the app's internal "font" directory to the WebView and reports the page's
 * rendered content height. Every request passes through a WebViewAssetLoader bound to one domain
 * and one path prefix. When a page finishes loading, heightWebView measures the content container.
 * The result is written as WebViewState.Success into the MutableStateFlow shared with the creator
 * of this client.
 */
package ru.dorletix.presentation.components.webview

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import androidx.webkit.WebViewAssetLoader

import java.io.File

import kotlinx.coroutines.flow.MutableStateFlow

class WebViewClient(
    private val _webViewStateFlow: MutableStateFlow<WebViewState>,
    context: Context
): android.webkit.WebViewClient() {
    /**
     * The path handler only exposes files inside this directory, so page URLs under /files/ map
     * onto files in filesDir/font.
     */
    private val directory = File(context.filesDir, "font")

    // Serves the files of the internal "font" directory under /files/ of the assets domain
    private val internalStorageAssetLoader = WebViewAssetLoader.Builder()
        .setDomain("files.reader.example")
        .addPathHandler("/files/", WebViewAssetLoader.InternalStoragePathHandler(context, directory))
        .build()

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        // Returns null when the URL does not match the domain and /files/ prefix, which lets the
        // WebView load the request normally.
        return internalStorageAssetLoader.shouldInterceptRequest(request.url)
    }


    override fun doUpdateVisitedHistory(
        view: WebView,
        url: String?,
        isReload: Boolean
    ) {

        super.doUpdateVisitedHistory(view, url, isReload)

    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        println("onPageFinished")
        // The height arrives asynchronously from JavaScript; if it is not numeric, nothing is
        // emitted and the flow keeps its previous state.
        view.heightWebView {
            _webViewStateFlow.value = WebViewState.Success(it)
        }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        println("onPageStarted")
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
    }
}
