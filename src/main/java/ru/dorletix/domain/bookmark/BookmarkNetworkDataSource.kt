/*
 * Routes each bookmark-related API call through getResult, so callers get a Result wrapper rather
 * than the raw service response. Each method maps to exactly one service call: the user's
 * bookmarks, one book's bookmark info, a paged last-read list, adding a bookmark and removing one.
 */
package ru.dorletix.domain.bookmark

import ru.dorletix.data.db.bookmark.BookmarkType
import ru.dorletix.data.db.bookmark.UserBookmarkEntity
import ru.dorletix.data.db.list.LastReaderEntity
import ru.dorletix.network.BaseDataSource
import ru.dorletix.network.NotResultsResponse
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponse
import ru.dorletix.network.ResultsResponseList
import ru.dorletix.network.api.ApiService

class BookmarkNetworkDataSource(
    private val service: ApiService,
): BaseDataSource() {

    suspend fun bookmark(): Result<ResultsResponseList<UserBookmarkEntity>> = getResult { service.getUserBookmark() }

    suspend fun getBookmarkInfo(book_id: Int): Result<ResultsResponse<BookmarkType>> = getResult { service.getBookmarkInfo(book_id) }

    suspend fun getLastReader(limit: Int, page: Int): Result<ResultsResponseList<LastReaderEntity>> = getResult { service.lastReader(limit, page) }

    /**
     * The third setBookmark argument is always 1; callers choose only the book and type.
     */
    suspend fun addBookmark(book_id: Int, type: Int): Result<NotResultsResponse> = getResult { service.setBookmark( book_id,  type, 1) }

    suspend fun removeBookmark(book_id: Int): Result<NotResultsResponse> = getResult { service.removeBookmark(book_id) }
}
