/*
 * Blog endpoints: categories come back as Genre items, and posts are paged by limit and page, with
 * topic left out of the URL when it is null.
 */
package ru.dorletix.network.api

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Query

import ru.dorletix.data.db.book.Genre
import ru.dorletix.data.db.screenmain.BlogEntity
import ru.dorletix.network.ResultsResponseList

interface BlogApp {

    @GET("blogCats")
    suspend fun getBlogCats(): Response<ResultsResponseList<Genre>>

    @GET("blog")
    suspend fun getBlogList(
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("topic") topic: Int? = null,
    ): Response<ResultsResponseList<BlogEntity>>
}
