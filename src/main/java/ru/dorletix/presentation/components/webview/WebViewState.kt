/*
 * Reader WebView state: Loading, or Success with the content height in CSS pixels.
 */
package ru.dorletix.presentation.components.webview

sealed class WebViewState {
    object Loading : WebViewState()
    data class Success(val height: Int) : WebViewState()

}
