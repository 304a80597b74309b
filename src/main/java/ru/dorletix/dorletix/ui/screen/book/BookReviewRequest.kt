/*
 * Requests the reviews for the model's bookId and returns the data source's Result unchanged.
 */
package ru.dorletix.dorletix.ui.screen.book

import ru.dorletix.data.db.review.BookReviewsEntity
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponseList

internal suspend fun BookScreenModel.bookReviewRequest(): Result<ResultsResponseList<BookReviewsEntity>> =
    bookScreenNetworkDataSource.bookReview(bookId)
