/*
 * Calls loadState on the web view if one is attached; otherwise it does nothing.
 */
package ru.dorletix.dorletix.ui.screen.reader

internal class GetChapterWebViewLoad(
    private val screenModel: ReaderScreenModel
) {

    suspend operator fun invoke() {
        screenModel.webView?.loadState()
    }
}
