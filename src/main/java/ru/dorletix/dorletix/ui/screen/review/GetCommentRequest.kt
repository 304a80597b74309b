package ru.dorletix.dorletix.ui.screen.review

import ru.dorletix.data.db.comment.CommentEntity
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponseList

internal class GetCommentRequest(
    private val reviewModel: ReviewModel,
) {
    /**
     * Requests the comments of this book's review, without a thread root: the review's own
     * comments.
     */
    suspend operator fun invoke(): Result<ResultsResponseList<CommentEntity>> {
        // The third parameter keeps its default value.
        return reviewModel.commentNetworkDataSource.commentReview(reviewModel.book_id, reviewModel.review_id)
            .let { Result(it.status, it.data, it.message) }
    }
}
