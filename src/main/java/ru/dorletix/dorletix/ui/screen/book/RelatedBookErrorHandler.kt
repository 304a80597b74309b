package ru.dorletix.dorletix.ui.screen.book

import ru.dorletix.network.Result

/**
 * Failures are written through the review result setter.
 */
internal class RelatedBookErrorHandler(private val model: BookScreenModel) : (String) -> Unit {
    override fun invoke(statusMessage: String) {
        model.setResultReview(Result.error(statusMessage))
    }
}
