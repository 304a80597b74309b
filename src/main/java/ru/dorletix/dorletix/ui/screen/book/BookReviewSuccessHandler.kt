/*
 * Wraps the fetched reviews in a success Result for setResultReview, the same setter the review
 * error handler uses.
 */
package ru.dorletix.dorletix.ui.screen.book

import ru.dorletix.data.db.review.BookReviewsEntity
import ru.dorletix.network.Result

internal class BookReviewSuccessHandler(private val model: BookScreenModel) : (List<BookReviewsEntity>) -> Unit {
    override fun invoke(bookReview: List<BookReviewsEntity>) {
        model.setResultReview(Result.success(bookReview))
    }
}
