/*
 * Error callback for the chapter refresh; passes the message unchanged to screenModel.errorState.
 */
package ru.dorletix.dorletix.ui.screen.reader

internal class UpdateChapterErrorHandler(private val screenModel: ReaderScreenModel) : Function1<String, Unit> {

    override fun invoke(it: String) {
        screenModel.errorState(it)
    }

}
