/*
 * Forwards a failed comment request's status message to the model's showError.
 */
package ru.dorletix.dorletix.ui.screen.book

internal class BookCommentErrorHandler(private val model: BookScreenModel) : (String) -> Unit {
    override fun invoke(statusMessage: String) {
        model.showError(statusMessage)
    }
}
