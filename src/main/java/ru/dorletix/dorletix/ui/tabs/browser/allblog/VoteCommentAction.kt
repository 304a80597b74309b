/*
 * Casts a like or dislike on a comment through the model's comment data source and returns the
 * network result.
 */
package ru.dorletix.dorletix.ui.tabs.browser.allblog

import ru.dorletix.network.NotResultsResponse
import ru.dorletix.network.Result
import ru.dorletix.dorletix.ui.screen.comment.VoteComment

internal suspend fun voteCommentAction(
    model: BlogListScreenModel,
    comment: VoteComment,
): Result<NotResultsResponse> {
    // This `when` compiles without an else, so it covers every VoteComment case: a dislike sends
    // -1 and a like sends 1.
    return when (comment) {
        is VoteComment.DizLikeComment -> model.commentNetworkDataSource.voteComment(comment.id, -1)
        is VoteComment.LikeComment -> model.commentNetworkDataSource.voteComment(comment.id, 1)
    }
}
