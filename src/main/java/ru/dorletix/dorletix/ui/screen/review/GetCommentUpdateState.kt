/*
 * Replaces only the comments list in the model's state with the loaded list, atomically through
 * update, keeping the other fields.
 */
package ru.dorletix.dorletix.ui.screen.review

import kotlinx.coroutines.flow.update

import ru.dorletix.data.db.comment.CommentEntity

internal class GetCommentUpdateState(
    private val reviewModel: ReviewModel,
) : (List<CommentEntity>) -> Unit {
    override fun invoke(commentEntity: List<CommentEntity>) {
        reviewModel.mutableState.update { it.copy(comments = commentEntity) }
    }
}
