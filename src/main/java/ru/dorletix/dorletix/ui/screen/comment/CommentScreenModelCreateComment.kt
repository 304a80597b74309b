/*
 * Sends a new comment to the comment data source, using the CreateComment case to pick the target
 * kind, "book" or "chapter", and the matching id from the model.
 */
package ru.dorletix.dorletix.ui.screen.comment

import ru.dorletix.network.NotResultsResponse
import ru.dorletix.network.Result

internal suspend fun CommentScreenModel.createCommentRequest(
    createComment: CreateComment,
    text: String,
    type: Int,
    parent: Int
): Result<NotResultsResponse> = when (createComment) {
    CreateComment.CreateCommentBook -> {
        // bookId and chapterId are read from the model when this is called, so they must already
        // be set.
        commentNetworkDataSource.createComment("book", bookId ,text, type, parent)
    }

    CreateComment.CreateCommentChapter -> {
        commentNetworkDataSource.createComment("chapter", chapterId,text, type, parent)
    }
}
