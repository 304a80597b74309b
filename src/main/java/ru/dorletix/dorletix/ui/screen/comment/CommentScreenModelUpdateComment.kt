/*
 * Refreshes the comments by running getCommentAnswer again, the same call that initCommentAnswer
 * makes.
 */
package ru.dorletix.dorletix.ui.screen.comment

internal suspend fun CommentScreenModel.updateCommentAnswer() {
    getCommentAnswer()
}
