/*
 * Fetches comments for screenModel.chapterId. The answer's status, data and message are repacked
 * into a new Result, the Result<ResultsResponseList<CommentEntity>> type that invoke declares.
 */
package ru.dorletix.dorletix.ui.screen.reader

import ru.dorletix.data.db.comment.CommentEntity
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponseList

internal class GetCommentRequest(private val screenModel: ReaderScreenModel) {
    suspend operator fun invoke(): Result<ResultsResponseList<CommentEntity>> {
        // Requests the current chapter's comments; the call has no paging.
        return screenModel.commentNetworkDataSource.commentChapter(screenModel.chapterId)
            .let { Result(it.status, it.data, it.message) }
    }
}
