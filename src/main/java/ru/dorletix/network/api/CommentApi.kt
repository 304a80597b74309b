/*
 * Declares comment reads for books, posts and reviews, plus comment creation and voting, all as
 * GET calls that return the raw Response.
 */
package ru.dorletix.network.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import ru.dorletix.data.db.comment.CommentEntity
import ru.dorletix.network.NotResultsResponse
import ru.dorletix.network.ResultsResponseList

interface CommentApi {

    /**
     * The body text travels URL-encoded in the query string rather than in a request body, so a
     * long comment makes a long URL.
     */
    @GET("createComment")
    suspend fun createComment(
        @Query("model") model: String,
        @Query("model_id") modelId: Int,
        @Query("type") type: Int,
        @Query("parent") parent: Int,
        @Query("body") body: String,
    ): Response<NotResultsResponse>

    /**
     * The three list readers share the nullable type and root filters; a null value drops that
     * parameter from the query.
     */
    @GET("bookComments")
    suspend fun getBookComment(
        @Query("book_id") bookId: Int,
        @Query("type") type: Int? = null,
        @Query("root") root: Int? = null,
    ): Response<ResultsResponseList<CommentEntity>>

    @GET("postComments")
    suspend fun getPostComment(
        @Query("post_id") postId: Int,
        @Query("type") type: Int? = null,
        @Query("root") root: Int? = null,
    ): Response<ResultsResponseList<CommentEntity>>

    @GET("bookReviewComments")
    suspend fun getReviewsComment(
        @Query("book_id") bookId: Int,
        @Query("review_id") reviewId: Int,
        @Query("type") type: Int? = null,
        @Query("root") root: Int? = null,
    ): Response<ResultsResponseList<CommentEntity>>

    @GET("commentVote")
    suspend fun voteComment(
        @Query("id") commentId: Int,
        @Query("vote") vote: Int,
    ): Response<NotResultsResponse>
}
