/*
 * Declares the book and collection calls as Retrofit GET requests, each path resolved against the
 * service's base address. Every method is a suspend call that returns the raw Retrofit Response. A
 * non-2xx status therefore comes back as a value the caller must check, while I/O failures still
 * throw. Buying chapters or tickets, rating and removing a rating also go over GET, with all their
 * inputs in the query string.
 */
package ru.dorletix.network.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.data.db.book.BookEntity
import ru.dorletix.data.db.book.ChapterEntity
import ru.dorletix.data.db.book.RelatedBooks
import ru.dorletix.data.db.book.TicketCount
import ru.dorletix.data.db.book.collection.CollectionBook
import ru.dorletix.data.db.book.collection.CollectionDeteil
import ru.dorletix.network.NotResultsResponse
import ru.dorletix.network.ResultsResponse
import ru.dorletix.network.ResultsResponseList

interface BookApi {
    /**
     * The token goes in the query here, in addition to the Authorization header that the client
     * interceptor adds to every request.
     */
    @GET("buyChapter")
    suspend fun buyChapter(
        @Query("book_id") bookId: Int,
        @Query("chapter_id") chapterId: Int,
        @Query("token") token: String,
    ): Response<NotResultsResponse>

    /**
     * Retrofit repeats chapters[] once per list element: [3, 5] gives chapters[]=3&chapters[]=5.
     * An empty list sends no chapters parameter. Unlike the ticket variant, this call passes no
     * token in the query.
     */
    @GET("buyChapters")
    suspend fun buyChapters(
        @Query("book_id") bookId: Int,
        @Query("chapters[]") chapters: List<Int>
    ): Response<NotResultsResponse>

    @GET("buyChaptersByTicket")
    suspend fun buyChaptersByTicket(
        @Query("book_id") bookId: Int,
        @Query("chapters[]") chapters: List<Int>,
        @Query("token") token: String,
    ): Response<NotResultsResponse>

    @GET("buyTicket")
    suspend fun buyTicket(
        @Query("book_id") bookId: Int,
        @Query("ticket_num") ticketNum: Int,
    ): Response<NotResultsResponse>

    @GET("book")
    suspend fun getBook(
        @Query("book_id") bookId: Int,
    ): Response<ResultsResponse<BookEntity>>

    /**
     * Returns a list of ChapterEntity for one book from bookChapters, not a single chapter; the
     * text of one chapter comes from Chapter.getChapter.
     */
    @GET("bookChapters")
    suspend fun getChapter(
        @Query("book_id") bookId: Int,
        @Query("token") token: String,
    ): Response<ResultsResponseList<ChapterEntity>>

    /**
     * The argument named bookId is sent as the id parameter.
     */
    @GET("collection")
    suspend fun getCollection(
        @Query("id") bookId: Int,
    ): Response<ResultsResponse<CollectionDeteil>>

    @GET("collectionBooks")
    suspend fun getCollectionBooks(
        @Query("id") bookId: Int,
    ): Response<ResultsResponseList<BaseItemList>>

    /**
     * A null sort is left out of the query entirely.
     */
    @GET("collections")
    suspend fun getCollections(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("sort") sort: Int?,
    ): Response<ResultsResponseList<CollectionBook>>

    @GET("collectionsRandom")
    suspend fun getCollectionsRandom(): Response<ResultsResponseList<CollectionBook>>

    @GET("relatedBooks")
    suspend fun getRelatedBook(
        @Query("book_id") bookId: Int,
    ): Response<ResultsResponse<RelatedBooks>>

    @GET("userTicket")
    suspend fun getUserTicket(
        @Query("book_id") bookId: Int,
    ): Response<ResultsResponse<TicketCount>>

    @GET("collectionRate")
    suspend fun setCollectionRate(
        @Query("id") collectionId: Int,
        @Query("rate") rate: Int,
    ): Response<NotResultsResponse>

    @GET("collectionRmRate")
    suspend fun setCollectionRmRate(
        @Query("id") collectionId: Int,
    ): Response<NotResultsResponse>
}
