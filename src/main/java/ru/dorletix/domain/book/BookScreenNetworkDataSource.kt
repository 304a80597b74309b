/*
 * Wraps the book-page calls of ApiService in getResult. Six of them also pass the user token,
 * which is read from UserPreferences at the moment of each call: chapter, bookReview, setLikeBook,
 * deleteLikeBook, buyChaptersByTicket and buyChapter.
 */
package ru.dorletix.domain.book

import ru.dorletix.domain.user.UserPreferences
import ru.dorletix.network.BaseDataSource
import ru.dorletix.network.api.ApiService
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The book page's calls; those that need the user send the stored token.
 */
class BookScreenNetworkDataSource(
    private val service: ApiService,
    private val userPreferences: UserPreferences = Injekt.get(),
) : BaseDataSource() {

    /**
     * The token is read again on every call, so a sign-in or sign-out takes effect without
     * rebuilding this source.
     */
    private fun token() = userPreferences.userToken().get()

    suspend fun book(id: Int) = getResult { service.getBook(id) }

    suspend fun chapter(bookId: Int) = getResult { service.getChapter(bookId, token()) }

    suspend fun relatedBook(bookId: Int) = getResult { service.getRelatedBook(bookId) }

    suspend fun bookReview(bookId: Int) = getResult { service.getBookReviews(bookId, token()) }

    suspend fun setLikeBook(bookId: Int) = getResult { service.setLikeBook(bookId, token()) }

    suspend fun deleteLikeBook(bookId: Int) = getResult { service.deleteLikeBook(bookId, token()) }

    /**
     * Unlike buyChaptersByTicket and buyChapter, this call passes no token to the service.
     */
    suspend fun buyChapters(bookId: Int, chapters: List<Int>) =
        getResult { service.buyChapters(bookId, chapters) }

    suspend fun buyChaptersByTicket(bookId: Int, chapters: List<Int>) =
        getResult { service.buyChaptersByTicket(bookId, chapters, token()) }

    /**
     * ticketNum is passed on unchanged, and no token is sent.
     */
    suspend fun buyTicket(bookId: Int, ticketNum: Int) = getResult { service.buyTicket(bookId, ticketNum) }

    suspend fun userTicket(bookId: Int) = getResult { service.getUserTicket(bookId) }

    suspend fun collection(collectionId: Int) = getResult { service.getCollection(collectionId) }

    suspend fun collectionBooks(collectionId: Int) = getResult { service.getCollectionBooks(collectionId) }

    /**
     * rate is forwarded as is. setCollectionRmRate is the call that removes the rating.
     */
    suspend fun setCollectionRate(collectionId: Int, rate: Int) =
        getResult { service.setCollectionRate(collectionId, rate) }

    suspend fun setCollectionRmRate(collectionId: Int) = getResult { service.setCollectionRmRate(collectionId) }

    suspend fun buyChapter(bookId: Int, chapterId: Int) =
        getResult { service.buyChapter(bookId, chapterId, token()) }
}
