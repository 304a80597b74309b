/*
 * Narrows a fetched comment list to at most five entries and stores it in the model's Success
 * state; any other state is returned unchanged.
 */
package ru.dorletix.dorletix.ui.screen.book

import kotlinx.coroutines.flow.update
import ru.dorletix.data.db.comment.CommentEntity

internal class BookCommentUpdater(private val model: BookScreenModel) : (List<CommentEntity>) -> Unit {
    override fun invoke(commentEntityList: List<CommentEntity>) {
        model.mutableState.update { screenState ->
            when (screenState) {
                is BookScreenState.Success -> {
                    // Top voted comments, or the newest unvoted ones when nobody has voted yet
                    val favorites = commentEntityList.maxByOrNull { entity -> entity.vote }
                    // Votes 3, 0, -1, 5 give a maximum of 5, so the result is 5 then 3. Votes 0,
                    // -2, 0, or an empty list, fall to the else branch, which keeps only the
                    // zero-vote comments, newest first.
                    val commentEntityListMutable = if (favorites != null && favorites.vote > 0) {
                        commentEntityList.filter { comment -> comment.vote > 0 }.sortedByDescending { comment -> comment.vote }
                    } else {
                        commentEntityList.filter { comment -> comment.vote == 0 }.sortedByDescending { comment -> comment.time }
                    }.take(5)
                    screenState.copy(commentEntity = commentEntityListMutable)
                }
                else -> screenState
            }
        }
    }
}
