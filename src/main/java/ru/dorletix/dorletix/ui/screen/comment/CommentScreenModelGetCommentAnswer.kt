package ru.dorletix.dorletix.ui.screen.comment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import ru.dorletix.core.requestWithList

/**
 * Picks the source by checking ids in order: a book without a review, then review, post, and
 * chapter as the fallback.
 */
internal fun CoroutineScope.loadCommentAnswer(
    model: CommentScreenModel
) {
    requestWithList(
        request = {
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
                // Reached when bookId, reviewId and postId are all zero, so chapterId is used even
                // if it is zero too.
                if (model.root != 0) {
                    model.commentNetworkDataSource.commentChapter(model.chapterId, model.root)
                } else {
                    model.commentNetworkDataSource.commentChapter(model.chapterId, type = model.type)
                }
            }
        },
        coroutineScope = this,
        addAction = {
            model.mutableState.update { copy(isLoading = false, comments = it.toMutableList()) }
        },
        failureAction = {
            model.mutableState.update { copy(isLoading = false, isError = true, errorMessage = it) }
        }
    )
}
