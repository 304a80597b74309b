/*
 * Error callback for the chapter request; passes the message unchanged to screenModel.errorState.
 */
package ru.dorletix.dorletix.ui.screen.reader

internal class GetChapterErrorHandler(private val screenModel: ReaderScreenModel) : Function1<String, Unit> {

    override fun invoke(it: String) {
        screenModel.errorState(it)
    }

}
