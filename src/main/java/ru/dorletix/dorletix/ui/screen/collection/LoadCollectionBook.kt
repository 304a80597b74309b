/*
 * Fetches the book record for the screen's collection_list_id through the book screen network data
 * source and returns its Result unchanged.
 */
package ru.dorletix.dorletix.ui.screen.collection

import ru.dorletix.data.db.book.BookEntity
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponse

internal suspend fun CollectionModelScreen.loadCollectionBook(): Result<ResultsResponse<BookEntity>> {
    return bookScreenNetworkDataSource.book(collection_list_id)
}
