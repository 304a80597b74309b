/*
 * Fetches the comments for the model's bookId and copies the response's status, data and message
 * into a new Result.
 */
package ru.dorletix.dorletix.ui.screen.book

import ru.dorletix.data.db.comment.CommentEntity
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponseList

internal suspend fun BookScreenModel.bookCommentRequest(): Result<ResultsResponseList<CommentEntity>> =
    commentNetworkDataSource.commentBook(
        book_id = bookId
    ).let { Result(it.status, it.data, it.message) }
