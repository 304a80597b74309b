/*
 * Sends a vote for the comment's id: LikeComment maps to 1 and DizLikeComment to -1. The when has
 * no else branch, so any new VoteComment case needs a branch here before the code compiles.
 */
package ru.dorletix.dorletix.ui.screen.book

import ru.dorletix.network.NotResultsResponse
import ru.dorletix.network.Result
import ru.dorletix.dorletix.ui.screen.comment.VoteComment

internal suspend fun BookScreenModel.voteCommentRequest(voteComment: VoteComment): Result<NotResultsResponse> {
    return when (voteComment) {
        is VoteComment.LikeComment -> commentNetworkDataSource.voteComment(
            comment_id = voteComment.id, vote = 1
        )
        is VoteComment.DizLikeComment -> commentNetworkDataSource.voteComment(
            comment_id = voteComment.id, vote = -1
        )
    }
}
