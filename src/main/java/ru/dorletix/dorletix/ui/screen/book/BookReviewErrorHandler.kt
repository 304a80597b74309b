/*
 * Turns a failed review request's message into an error Result and hands it to the model's
 * setResultReview.
 */
package ru.dorletix.dorletix.ui.screen.book

import ru.dorletix.network.Result

internal class BookReviewErrorHandler(private val model: BookScreenModel) : (String) -> Unit {
    override fun invoke(statusMessage: String) {
        model.setResultReview(Result.error(statusMessage))
    }
}
