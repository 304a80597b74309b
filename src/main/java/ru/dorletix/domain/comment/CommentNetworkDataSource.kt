/*
 * Wraps comment-related ApiService calls for books, chapters, posts and reviews, each run through
 * the inherited getResult so every call returns a Result. The four fetch methods share one rule:
 * root and type are mutually exclusive, and passing both sends neither. createComment and
 * voteComment post data and return Result<NotResultsResponse>.
 */
package ru.dorletix.domain.comment

import ru.dorletix.data.db.comment.CommentEntity
import ru.dorletix.network.BaseDataSource
import ru.dorletix.network.NotResultsResponse
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponseList
import ru.dorletix.network.api.ApiService

class CommentNetworkDataSource(private val service: ApiService) :
    BaseDataSource() {
    suspend fun commentBook(
        book_id: Int,
        root: Int? = null,
        type: Int? = null
    ): Result<ResultsResponseList<CommentEntity>?> {
        return getResult {
            // Only one filter is forwarded. With type=2 and root null, type 2 is sent. With root=5
            // and type=2, both go out as null, so the request is unfiltered.
            service.getBookComment(
                bookId = book_id,
                type = if (root == null) type else null,
                root = if (type == null) root else null
            )
        }
    }

    suspend fun commentChapter(
        chapter_id: Int,
        root: Int? = null,
        type: Int? = null
    ): Result<ResultsResponseList<CommentEntity>?> {
        return getResult {
            // Same root/type exclusion as commentBook.
            service.getChapterComment(
                chapterId = chapter_id,
                type = if (root == null) type else null,
                root = if (type == null) root else null
            )
        }
    }

    suspend fun commentPost(
        post_id: Int,
        root: Int? = null,
        type: Int? = null
    ): Result<ResultsResponseList<CommentEntity>?> {
        return getResult {
            // Same root/type exclusion as commentBook.
            service.getPostComment(
                postId = post_id,
                type = if (root == null) type else null,
                root = if (type == null) root else null
            )
        }
    }

    suspend fun commentReview(
        book_id: Int,
        review_id: Int,
        root: Int? = null,
        type: Int? = null
    ): Result<ResultsResponseList<CommentEntity>?> {
        return getResult {
            // Needs both book and review ids; filters follow the commentBook rule.
            service.getReviewsComment(
                bookId = book_id,
                reviewId = review_id,
                type = if (root == null) type else null,
                root = if (type == null) root else null
            )
        }
    }

    /**
     * Posts a comment on the object named by model and model_id; type and parent default to 0 and
     * are passed through unchanged.
     */
    suspend fun createComment(
        model: String,
        model_id: Int,
        body: String,
        type: Int = 0,
        parent: Int = 0
    ): Result<NotResultsResponse> {
        return getResult {
            service.createComment(
                model = model,
                modelId = model_id,
                type = type,
                parent = parent,
                body = body
            )
        }
    }

    /**
     * Sends the vote value as given; no range check happens here.
     */
    suspend fun voteComment(
        comment_id: Int,
        vote: Int
    ): Result<NotResultsResponse> {
        return getResult {
            service.voteComment(
                commentId = comment_id,
                vote = vote
            )
        }
    }

}
