/*
 * Declares the chapter calls: reading one chapter, listing and liking its comments, and posting a
 * fix suggestion. Each returns the raw Response for the caller to check.
 */
package ru.dorletix.network.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import ru.dorletix.data.db.comment.CommentEntity
import ru.dorletix.data.db.reader.ReadEntity
import ru.dorletix.network.NotResultsResponse
import ru.dorletix.network.ResultsResponse
import ru.dorletix.network.ResultsResponseList
import ru.dorletix.network.ResultsResponseMessage

interface Chapter {
    @GET("chapter")
    suspend fun getChapter(
        @Query("book_id") bookId: Int,
        @Query("chapter_id") chapterId: Int,
    ): Response<ResultsResponse<ReadEntity>>

    /**
     * Leaving type or root at null omits that parameter from the query.
     */
    @GET("chapterComments")
    suspend fun getChapterComment(
        @Query("chapter_id") chapterId: Int,
        @Query("type") type: Int? = null,
        @Query("root") root: Int? = null,
    ): Response<ResultsResponseList<CommentEntity>>

    @GET("chapterLike")
    suspend fun setChapterLike(
        @Query("chapter_id") chapterId: Int,
    ): Response<NotResultsResponse>

    /**
     * Only book_id and chap_id travel in the URL. The five strings become parts of a multipart
     * body and are sent as plain text, because the factory registers the scalars converter before
     * Gson.
     */
    @POST("suggestFix")
    @Multipart
    suspend fun suggestFix(
        @Query("book_id") bookId: Int,
        @Query("chap_id") chapterId: Int,
        @Part("context") context: String,
        @Part("error") error: String,
        @Part("prefix") prefix: String,
        @Part("suffix") suffix: String,
        @Part("edit") edit: String,
    ): Response<ResultsResponseMessage>
}
