/*
 * Requests the books related to the model's bookId and returns the data source's Result as is.
 */
package ru.dorletix.dorletix.ui.screen.book

import ru.dorletix.data.db.book.RelatedBooks
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponse

internal suspend fun BookScreenModel.relatedBookRequest(): Result<ResultsResponse<RelatedBooks>> =
    bookScreenNetworkDataSource.relatedBook(bookId)
