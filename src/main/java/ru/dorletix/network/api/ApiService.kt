/*
 * Declares the Retrofit endpoints for ads, top lists, bookmarks, search, likes and reviews, and
 * inherits AuthApi, BookApi, Chapter, UserApi, Filter, Team, BlogApp and CommentApi so one
 * generated client exposes all of them. Each call here is a suspend GET whose arguments become
 * query parameters, and Gson decodes the body into a msg/response/status envelope. Callers get a
 * Retrofit Response, so an HTTP error status arrives as a value to check, while transport failures
 * still throw.
 */
package ru.dorletix.network.api

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Query

import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.data.db.bookmark.BookmarkType
import ru.dorletix.data.db.bookmark.UserBookmarkEntity
import ru.dorletix.data.db.catalog.LastUpdate
import ru.dorletix.data.db.list.AnnouncesItem
import ru.dorletix.data.db.list.LastReaderEntity
import ru.dorletix.data.db.review.BookReviewsEntity
import ru.dorletix.network.NotResultsResponse
import ru.dorletix.network.ResultsResponse
import ru.dorletix.network.ResultsResponseList

interface ApiService :
    AuthApi,
    BookApi,
    Chapter,
    UserApi,
    Filter,
    Team,
    BlogApp,
    CommentApi {
    @GET("announces")
    suspend fun announcesList(
        @Query("limit") limit: Int,
        @Query("page") page: Int
    ): Response<ResultsResponseList<AnnouncesItem>>

    /**
     * The three ads calls share one shape; the Kotlin parameter named adult is sent under the key
     * not_adult, and its value is passed through as is.
     */
    @GET("adsCatalog")
    suspend fun getAdsCatalog(@Query("not_adult") adult: Int):
        Response<ResultsResponseList<BaseItemList>>

    @GET("adsMain")
    suspend fun getAdsMain(@Query("not_adult") adult: Int):
            Response<ResultsResponseList<BaseItemList>>

    @GET("adsLaunch")
    suspend fun getAsdLaunch(@Query("not_adult") adult: Int):
            Response<ResultsResponseList<BaseItemList>>


    @GET("lastReaded")
    suspend fun lastReader(
        @Query("limit") limit: Int,
        @Query("page") page: Int
    ):
            Response<ResultsResponseList<LastReaderEntity>>

    @GET("reviews")
    suspend fun reviewsList(
        @Query("limit") limit: Int,
        @Query("page") page: Int
    ):
            Response<ResultsResponseList<BookReviewsEntity>>


    /**
     * Both overloads hit getReady; this one sends page, while the one below has no page parameter,
     * so its request carries no page key at all.
     */
    @GET("getReady")
    suspend fun getUpdate(
        @Query("limit") limit: Int, @Query("page") page: Int,
        @Query("not_adult") adult: Int
    ):
            Response<ResultsResponseList<LastUpdate>>

    @GET("getReady")
    suspend fun getUpdate(
        @Query("limit") limit: Int,
        @Query("not_adult") adult: Int
    ):
            Response<ResultsResponseList<LastUpdate>>


    /**
     * Sort is an Int here, while tops sends period and sort as strings.
     */
    @GET("topDay")
    suspend fun top15(
        @Query("sort") sort: Int,
        @Query("limit") limit: Int,
        @Query("not_adult") adult: Int
    ):
            Response<ResultsResponseList<BaseItemList>>

    @GET("topMonth")
    suspend fun topMonth(
        @Query("limit") limit: Int,
        @Query("not_adult") adult: Int
    ):
            Response<ResultsResponseList<BaseItemList>>

    @GET("topWeek")
    suspend fun topWeek(
        @Query("limit") limit: Int,
        @Query("not_adult") adult: Int
    ):
            Response<ResultsResponseList<BaseItemList>>

    @GET("topBooks")
    suspend fun topBooks(
        @Query("limit") limit: Int,
        @Query("not_adult") adult: Int
    ):
            Response<ResultsResponseList<BaseItemList>>


    @GET("topAuth")
    suspend fun topAuth(
        @Query("limit") limit: Int,
        @Query("not_adult") adult: Int
    ):
            Response<ResultsResponseList<BaseItemList>>

    /**
     * Period and sort are passed as raw strings, so the client does not check them against any
     * allowed set before sending.
     */
    @GET("topPage")
    suspend fun tops(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("period") period: String,
        @Query("sort") sort: String,
        @Query("copyright") copyright: Int,
        @Query("ongoing") ongoing: Int,
    ):
            Response<ResultsResponseList<BaseItemList>>


    @GET("bookmarks")
    suspend fun getUserBookmark():
            Response<ResultsResponseList<UserBookmarkEntity>>

    /**
     * This call changes a bookmark but still uses GET; its body decodes as NotResultsResponse
     * instead of a results envelope.
     */
    @GET("setBookmark")
    suspend fun setBookmark(
        @Query("book_id") book_id: Int,
        @Query("type") type: Int,
        @Query("watch") watch: Int
    ):
            Response<NotResultsResponse>


    @GET("rmBookmark")
    suspend fun removeBookmark(
        @Query("book_id") book_id: Int
    ):
            Response<NotResultsResponse>

    @GET("bookmark")
    suspend fun getBookmarkInfo(
        @Query("book_id") book_id: Int
    ):
            Response<ResultsResponse<BookmarkType>>


    @GET("searchBooks")
    suspend fun getSearch(
        @Query("t") search: String,
        @Query("wealth") wealth: Int? = null,
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("adult") adult: Int,
        @Query("token") token: String,
        @Query("cat") category: Int?,
        @Query("t_lang") t_lang: Int? = null,
        @Query("s_lang") s_lang: Int? = null,
        @Query("gen") gen: Int? = null,
        @Query("tr") tr: Int? = null,
        @Query("ready") ready: Int? = null,
        @Query("sort") sort: Int? = null,
        @Query("remove_machinelate") remove_machinelate: Int? = null,
        @Query("ongoings") ongoings: Int? = null,
        @Query("discount") discount: Int? = null,
        @Query("n_chapters") n_chapters: Int? = null,
        @Query("n_pages") n_pages: Int? = null,
        @Query("type") type: Int? = null,
        @Query("new") new: Int? = null,
        @Query("exclude_bookmarks") exclude_bookmarks: Int? = null,
        @Query("genres[]") genres: List<Int>? = null,
        @Query("genres_cond") genres_cond: Int? = null,
        @Query("genres_ex[]") genres_ex: List<Int>? = null,
        @Query("tags[]") tags: List<Int>? = null,
        @Query("tags_cond") tags_cond: Int? = null,
        @Query("tags_ex[]") tags_ex: List<Int>? = null,
        @Query("atmosphere") atmosphere: Int? = null,
    ): Response<ResultsResponseList<BaseItemList>>

    @GET("newBooks")
    suspend fun getNewBooks(
        @Query("not_adult") adult: Int
    ): Response<ResultsResponseList<BaseItemList>>

    @GET("trends")
    suspend fun getTrends(
        @Query("not_adult") adult: Int
    ): Response<ResultsResponseList<BaseItemList>>

    /**
     * Like and unlike send the token as a query parameter, so it is part of the request URL.
     */
    @GET("bookLike")
    suspend fun setLikeBook(
        @Query("book_id") book_id: Int,
        @Query("token") token: String
    ): Response<NotResultsResponse>


    @GET("bookRmLike")
    suspend fun deleteLikeBook(
        @Query("book_id") book_id: Int,
        @Query("token") token: String
    ): Response<NotResultsResponse>

    @GET("bookReviews")
    suspend fun getBookReviews(
        @Query("book_id") book_id: Int,
        @Query("token") token: String
    ): Response<ResultsResponseList<BookReviewsEntity>>

    /**
     * Fetches one review by id as a single object, unlike the per-book list above.
     */
    @GET("review")
    suspend fun review(
        @Query("review_id") id: Int
    ): Response<ResultsResponse<BookReviewsEntity>>


    /**
     * Base URL for the Retrofit builder; the relative paths above resolve against it, which needs
     * the trailing slash.
     */
    companion object{
        const val ENDPOINT = "https://tl.dorletix.ru/api3/"
    }
}
