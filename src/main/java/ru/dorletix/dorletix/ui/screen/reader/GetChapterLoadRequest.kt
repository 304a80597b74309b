/*
 * Puts the chapter's text into the web view with loadRequest; nothing happens while
 * screenModel.webView is null.
 */
package ru.dorletix.dorletix.ui.screen.reader

import ru.dorletix.data.db.reader.ReadEntity

internal class GetChapterLoadRequest(
    private val screenModel: ReaderScreenModel,
    private val entity: ReadEntity
) {

    suspend operator fun invoke() {
        screenModel.webView?.loadRequest(entity.text)
    }
}
