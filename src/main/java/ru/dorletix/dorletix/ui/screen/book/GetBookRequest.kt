/*
 * Requests the book entity for the model's bookId and passes the data source's Result through.
 */
package ru.dorletix.dorletix.ui.screen.book

import ru.dorletix.data.db.book.BookEntity
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponse

internal suspend fun BookScreenModel.getBookRequest(): Result<ResultsResponse<BookEntity>> =
    bookScreenNetworkDataSource.book(bookId)
