package ru.dorletix.dorletix.ui.screen.review

import ru.dorletix.data.db.comment.CommentEntity
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponseList

internal class GetCommentRequest(
    private val reviewModel: ReviewModel,
) {
    /**
     * Always requests from offset 0, so the result is the first batch of comments for this book
     * and review.
     */
    suspend operator fun invoke(): Result<ResultsResponseList<CommentEntity>> {
        // The third parameter keeps its default value.
        return reviewModel.commentNetworkDataSource.commentReview(reviewModel.book_id, reviewModel.review_id, offset = 0)
    }
}
