/*
 * Wraps the screen model as a (Boolean) -> Unit callable that passes isNext unchanged to
 * navigateChapter.
 */
package ru.dorletix.presentation.screen.reader

import ru.dorletix.dorletix.ui.screen.reader.ReaderScreenModel

internal class NavigateChapterRef(
    private val screenModel: ReaderScreenModel,
) : (Boolean) -> Unit {
    override fun invoke(isNext: Boolean) {
        screenModel.navigateChapter(isNext)
    }
}
