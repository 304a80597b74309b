/*
 * Toggles the like on the model's book. liked is the current state, so false sets the like and
 * true deletes it.
 */
package ru.dorletix.dorletix.ui.screen.book

import ru.dorletix.network.NotResultsResponse
import ru.dorletix.network.Result

internal suspend fun BookScreenModel.likeBookmarkRequest(liked: Boolean): Result<NotResultsResponse> {
    return if (!liked) {
        bookScreenNetworkDataSource.setLikeBook(bookId)
    } else {
        bookScreenNetworkDataSource.deleteLikeBook(bookId)
    }
}
