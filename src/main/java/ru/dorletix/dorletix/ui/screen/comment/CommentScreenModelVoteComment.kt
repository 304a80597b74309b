/*
 * Sends a vote on a comment through the comment data source. A dislike passes -1 and a like passes
 * 1 with the comment's id, and the request's result is returned unchanged.
 */
package ru.dorletix.dorletix.ui.screen.comment

import ru.dorletix.network.NotResultsResponse
import ru.dorletix.network.Result

internal suspend fun CommentScreenModel.voteCommentRequest(comment: VoteComment): Result<NotResultsResponse> {
    return when (comment) {
        is VoteComment.DizLikeComment -> {
            commentNetworkDataSource.voteComment(comment.id, -1)
        }

        is VoteComment.LikeComment -> {
            commentNetworkDataSource.voteComment(comment.id, 1)
        }
    }
}
