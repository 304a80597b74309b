/*
 * Sends a vote on a comment, with -1 for a dislike and 1 for a like, and returns the network
 * result unchanged.
 */
package ru.dorletix.dorletix.ui.screen.review

import ru.dorletix.network.NotResultsResponse
import ru.dorletix.network.Result
import ru.dorletix.dorletix.ui.screen.comment.VoteComment

internal class VoteCommentRequest(
    private val comment: VoteComment,
    private val reviewModel: ReviewModel,
) {
    suspend operator fun invoke(): Result<NotResultsResponse> {
        // This when is an expression with no else branch, so it must cover every VoteComment case,
        // and a new case needs its own branch here.
        return when (comment) {
            is VoteComment.DizLikeComment -> {
                reviewModel.commentNetworkDataSource.voteComment(
                    comment.id,
                    -1
                )
            }
            is VoteComment.LikeComment -> {
                reviewModel.commentNetworkDataSource.voteComment(
                    comment.id,
                    1
                )
            }
        }
    }
}
