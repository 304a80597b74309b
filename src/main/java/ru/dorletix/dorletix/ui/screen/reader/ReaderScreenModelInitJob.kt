/*
 * Start-up step for the reader screen; its only action is to call screenModel.getChapter.
 */
package ru.dorletix.dorletix.ui.screen.reader

internal class ReaderScreenModelInitJob(
    private val screenModel: ReaderScreenModel
) {

    suspend operator fun invoke() {
        screenModel.getChapter()
    }

}
