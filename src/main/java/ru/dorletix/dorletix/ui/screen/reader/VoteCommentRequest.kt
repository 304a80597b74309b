/*
 * Sends a vote on a comment. The VoteComment case decides the value sent along with its id: -1 for
 * DizLikeComment and 1 for LikeComment.
 */
package ru.dorletix.dorletix.ui.screen.reader

import ru.dorletix.network.NotResultsResponse
import ru.dorletix.network.Result
import ru.dorletix.dorletix.ui.screen.comment.VoteComment

internal class VoteCommentRequest(
    private val voteComment: VoteComment,
    private val screenModel: ReaderScreenModel
) {
    /**
     * The when expression has no else branch, so each new VoteComment case needs its own branch
     * here.
     */
    suspend operator fun invoke(): Result<NotResultsResponse> = when (voteComment) {
        is VoteComment.DizLikeComment -> {
            screenModel.commentNetworkDataSource.voteComment(voteComment.id, -1)
        }
        is VoteComment.LikeComment -> {
            screenModel.commentNetworkDataSource.voteComment(
                voteComment.id,
                1
            )
        }
    }
}
