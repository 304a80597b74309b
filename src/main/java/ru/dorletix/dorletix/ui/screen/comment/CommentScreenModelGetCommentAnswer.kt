/*
 * Fetches the screen's comment list and writes it into the model's state. One request is chosen
 * from the model's ids and root, then run by requestWithList in this coroutine scope. The success
 * handler replaces commentEntity with the returned list. The error handler sets isError and the
 * error text. Both handlers clear isLoading.
 */
package ru.dorletix.dorletix.ui.screen.comment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import ru.dorletix.core.requestWithList
import ru.dorletix.network.Result

internal fun CoroutineScope.loadCommentAnswer(
    model: CommentScreenModel
) {
    requestWithList(
        request = {
            val result =
            // A non-zero root loads the replies to that comment, otherwise the comments of the given type
            if (model.bookId != 0 && model.reviewId == 0) {
                if (model.root != 0) {
                    model.commentNetworkDataSource.commentBook(model.bookId, model.root)
                } else {
                    model.commentNetworkDataSource.commentBook(model.bookId, type = model.type)
                }
            } else if (model.reviewId != 0) {
                if (model.root != 0) {
                    model.commentNetworkDataSource.commentReview(model.bookId, model.reviewId, model.root)
                } else {
                    model.commentNetworkDataSource.commentReview(model.bookId, model.reviewId, type = model.type)
                }
            } else if (model.postId != 0) {
                if (model.root != 0) {
                    model.commentNetworkDataSource.commentPost(model.postId, model.root)
                } else {
                    model.commentNetworkDataSource.commentPost(model.postId, type = model.type)
                }
            } else {
                // This is reached only when bookId, reviewId and postId are all zero. chapterId is
                // used as it is, even if it is zero.
                if (model.root != 0) {
                    model.commentNetworkDataSource.commentChapter(model.chapterId, model.root)
                } else {
                    model.commentNetworkDataSource.commentChapter(model.chapterId, type = model.type)
                }
            }
            Result(result.status, result.data, result.message)
        },
        coroutineScope = this,
        successUnit = {
            model.mutableState.update { state -> state.copy(isLoading = false, isError = false, commentEntity = it.toMutableList()) }
        },
        errorUnit = {
            model.mutableState.update { state -> state.copy(isLoading = false, isError = true, isErrorText = it) }
        }
    )
}
