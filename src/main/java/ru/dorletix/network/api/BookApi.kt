package ru.dorletix.network.api

import g6.Q
import i6.f_2
import i6.t_2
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

/**
 * Each method's string is the endpoint name and each parameter's string is the key the server
 * reads, so renaming a Kotlin parameter changes nothing on the wire.
 */
interface BookApi {
    /**
     * Unlike buyChapters, this passes the token explicitly as a parameter as well.
     */
    @f_2("buyChapter")
    suspend fun buyChapter(
        @t_2("book_id") bookId: Int,
        @t_2("chapter_id") chapterId: Int,
        @t_2("token") token: String,
    ): Q<NotResultsResponse>

    /**
     * The "chapters[]" key carries every id in the list under the same bracketed name, so the
     * server must read it as an array.
     */
    @f_2("buyChapters")
    suspend fun buyChapters(
        @t_2("book_id") bookId: Int,
        @t_2("chapters[]") chapters: List<Int>
    ): Q<NotResultsResponse>

    /**
     * This buys with tickets instead of a plain purchase and, unlike buyChapters, also sends the
     * token.
     */
    @f_2("buyChaptersByTicket")
    suspend fun buyChaptersByTicket(
        @t_2("book_id") bookId: Int,
        @t_2("chapters[]") chapters: List<Int>,
        @t_2("token") token: String,
    ): Q<NotResultsResponse>

    @f_2("buyTicket")
    suspend fun buyTicket(
        @t_2("book_id") bookId: Int,
        @t_2("ticket_num") ticketNum: Int,
    ): Q<NotResultsResponse>

    @f_2("book")
    suspend fun getBook(
        @t_2("book_id") bookId: Int,
    ): Q<ResultsResponse<BookEntity>>

    @f_2("bookChapters")
    suspend fun getChapter(
        @t_2("book_id") bookId: Int,
        @t_2("token") token: String,
    ): Q<ResultsResponseList<ChapterEntity>>

    /**
     * The Kotlin name is bookId, but the value is sent under "id" and identifies a collection.
     */
    @f_2("collection")
    suspend fun getCollection(
        @t_2("id") bookId: Int,
    ): Q<ResultsResponse<CollectionDeteil>>

    /**
     * The key is "id" again here, and the value is a collection id despite the bookId name.
     */
    @f_2("collectionBooks")
    suspend fun getCollectionBooks(
        @t_2("id") bookId: Int,
    ): Q<ResultsResponseList<BaseItemList>>

    /**
     * A null sort is declared as nullable, so callers may skip choosing an order.
     */
    @f_2("collections")
    suspend fun getCollections(
        @t_2("page") page: Int,
        @t_2("limit") limit: Int,
        @t_2("sort") sort: Int?,
    ): Q<ResultsResponseList<CollectionBook>>

    @f_2("collectionsRandom")
    suspend fun getCollectionsRandom(): Q<ResultsResponseList<CollectionBook>>

    @f_2("relatedBooks")
    suspend fun getRelatedBook(
        @t_2("book_id") bookId: Int,
    ): Q<ResultsResponse<RelatedBooks>>

    @f_2("userTicket")
    suspend fun getUserTicket(
        @t_2("book_id") bookId: Int,
    ): Q<ResultsResponse<TicketCount>>

    /**
     * This sets the caller's rating; setCollectionRmRate below removes it.
     */
    @f_2("collectionRate")
    suspend fun setCollectionRate(
        @t_2("id") collectionId: Int,
        @t_2("rate") rate: Int,
    ): Q<NotResultsResponse>

    @f_2("collectionRmRate")
    suspend fun setCollectionRmRate(
        @t_2("id") collectionId: Int,
    ): Q<NotResultsResponse>
}
