/*
 * Reports a failed book load through errorState, then clears the model's refreshing flag.
 */
package ru.dorletix.dorletix.ui.screen.book

internal class GetBookErrorHandler(private val model: BookScreenModel) : (String) -> Unit {
    override fun invoke(statusMessage: String) {
        model.errorState(statusMessage)
        model.refreshing = false
    }
}
