package ru.dorletix.dorletix.ui.screen.reader

import ru.dorletix.data.db.comment.CommentEntity
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponseList

internal class GetCommentRequest(private val screenModel: ReaderScreenModel) {
    suspend operator fun invoke(): Result<ResultsResponseList<CommentEntity>> {
        // Always requests the first page, page 0, of the current chapter's comments.
        return screenModel.commentNetworkDataSource.commentChapter(screenModel.chapterId, page = 0)
    }
}
