package ru.dorletix.dorletix.ui.screen.book

/**
 * Failures are shown as a message; the related books already on screen stay.
 */
internal class RelatedBookErrorHandler(private val model: BookScreenModel) : (String) -> Unit {
    override fun invoke(statusMessage: String) {
        model.showError(statusMessage)
    }
}
