/*
 * Adapts the screen model to a Boolean callback, so each invoke passes its flag unchanged to
 * screenModel.navigateChapter.
 */
package ru.dorletix.presentation.screen.reader

import ru.dorletix.dorletix.ui.screen.reader.ReaderScreenModel

internal final class ReaderScreenContentNavigateChapter(
    private val screenModel: ReaderScreenModel,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = screenModel.navigateChapter(p1)
}
