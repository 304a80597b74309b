/*
 * Requests the collections of the user identified by collection_list_user_id and returns the
 * network Result without touching screen state.
 */
package ru.dorletix.dorletix.ui.screen.collection

import ru.dorletix.data.db.book.collection.CollectionBook
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponseList

internal suspend fun CollectionModelScreen.loadUserCollections(): Result<ResultsResponseList<CollectionBook>> {
    return userNetworkDataSource.getUserCollections(collection_list_user_id)
}
