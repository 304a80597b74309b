/*
 * Loads the comments when the screen starts by calling getCommentAnswer.
 */
package ru.dorletix.dorletix.ui.screen.comment

internal suspend fun CommentScreenModel.initCommentAnswer() {
    getCommentAnswer()
}
