package ru.dorletix.network.api

import g6.Q
import i6.f_2
import i6.t_2
import ru.dorletix.data.db.comment.CommentEntity
import ru.dorletix.network.NotResultsResponse
import ru.dorletix.network.ResultsResponseList

/**
 * Comment creation, listing and voting across books, posts, reviews and chapters.
 */
interface CommentApi {

    /**
     * One call serves every commentable kind: model names the kind and modelId names the target
     * within it.
     */
    @f_2("createComment")
    suspend fun createComment(
        @t_2("model") model: String,
        @t_2("model_id") modelId: Int,
        @t_2("type") type: Int,
        @t_2("parent") parent: Int,
        @t_2("body") body: String,
    ): Q<NotResultsResponse>

    @f_2("bookComments")
    suspend fun getBookComment(
        @t_2("book_id") bookId: Int,
        @t_2("type") type: Int? = null,
        @t_2("root") root: Int? = null,
    ): Q<ResultsResponseList<CommentEntity>>

    @f_2("postComments")
    suspend fun getPostComment(
        @t_2("post_id") postId: Int,
        @t_2("type") type: Int? = null,
        @t_2("root") root: Int? = null,
    ): Q<ResultsResponseList<CommentEntity>>

    /**
     * Review comments need both the book id and the review id.
     */
    @f_2("bookReviewComments")
    suspend fun getReviewsComment(
        @t_2("book_id") bookId: Int,
        @t_2("review_id") reviewId: Int,
        @t_2("type") type: Int? = null,
        @t_2("root") root: Int? = null,
    ): Q<ResultsResponseList<CommentEntity>>

    @f_2("commentVote")
    suspend fun voteComment(
        @t_2("id") commentId: Int,
        @t_2("vote") vote: Int,
    ): Q<NotResultsResponse>
}
