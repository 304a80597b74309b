/*
 * Declares the account calls: profile, books, notifications, payments, reviews, karma, badges,
 * gifts and user search, plus the chat calls inherited from MessageUser. Each returns the raw
 * Retrofit Response. Most bodies parse through ResultsResponse or ResultsResponseList, while
 * reviews, tickets and karma parse through ApiResponse with a List inside. Removals and karma
 * changes are GET requests.
 */
package ru.dorletix.network.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.data.db.book.collection.CollectionBook
import ru.dorletix.data.db.comment.Owner
import ru.dorletix.data.db.review.BookReviewsEntity
import ru.dorletix.data.db.user.Karma
import ru.dorletix.data.db.user.Payment
import ru.dorletix.data.db.user.PaymentConfirm
import ru.dorletix.data.db.user.UserGiftBase
import ru.dorletix.data.db.user.UserMeEntity
import ru.dorletix.data.db.user.UserTicket
import ru.dorletix.data.db.user.notifications.NotificationEntityItem
import ru.dorletix.network.ApiResponse
import ru.dorletix.network.NotResultsResponse
import ru.dorletix.network.ResultsResponse
import ru.dorletix.network.ResultsResponseList

interface UserApi : MessageUser {
    /**
     * The parameters are page then limit here, the reverse of getNotification, so positional
     * callers must keep the order straight.
     */
    @GET("userBooks")
    suspend fun getBookUser(
        @Query("user_id") userId: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
    ): Response<ResultsResponseList<BaseItemList>>

    @GET("getMe")
    suspend fun getMeUser(
    ): Response<ResultsResponse<UserMeEntity>>

    /**
     * not_seen is always sent, as 0 unless the caller passes another value.
     */
    @GET("notices")
    suspend fun getNotification(
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("not_seen") notSeen: Int = 0,
    ): Response<ResultsResponseList<NotificationEntityItem>>

    /**
     * The three notices_rm calls remove notifications through GET with no body; only notices_rm
     * takes an id.
     */
    @GET("notices_rmall")
    suspend fun getNotificationDeleteAll(): Response<NotResultsResponse>

    @GET("notices_rm")
    suspend fun getNotificationDeleteId(
        @Query("id") id: Int,
    ): Response<NotResultsResponse>

    @GET("notices_rmseen")
    suspend fun getNotificationDeleteSeen(): Response<NotResultsResponse>

    /**
     * Method and amount both go as strings in the query, so the caller formats the amount.
     */
    @GET("paymentConfirm")
    suspend fun getPaymentConfirm(
        @Query("method") method: String,
        @Query("amount") amount: String,
    ): Response<ResultsResponse<PaymentConfirm>>

    @GET("paymentMethods")
    suspend fun getPaymentMethod(): Response<ResultsResponse<Payment>>

    @GET("userReviews")
    suspend fun getReviewUser(
        @Query("user_id") userId: Int,
    ): Response<ApiResponse<List<BookReviewsEntity>>>

    @GET("userTickets")
    suspend fun getTicketsUser(): Response<ApiResponse<List<UserTicket>>>

    @GET("getUser")
    suspend fun getUser(
        @Query("user_id") userId: Int,
    ): Response<ResultsResponse<UserMeEntity>>

    /**
     * Badges, collections and gifts key the user by id, whereas getUser and getBookUser use
     * user_id.
     */
    @GET("userBadges")
    suspend fun getUserBadge(
        @Query("id") userId: Int,
    ): Response<ResultsResponseList<UserGiftBase>>

    @GET("userCollections")
    suspend fun getUserCollections(
        @Query("id") userId: Int,
    ): Response<ResultsResponseList<CollectionBook>>

    @GET("userGifts")
    suspend fun getUserGifts(
        @Query("id") userId: Int,
    ): Response<ResultsResponseList<UserGiftBase>>

    /**
     * The argument named out is sent as dir.
     */
    @GET("karma")
    suspend fun getUserKarma(
        @Query("user_id") userId: Int,
        @Query("dir") out: String,
    ): Response<ApiResponse<List<Karma>>>

    @GET("searchUsers")
    suspend fun getUserSearch(
        @Query("login") login: String,
    ): Response<ResultsResponseList<Owner>>

    /**
     * The target goes as to_user and the argument named type goes as mark; the note is URL-encoded
     * into the query.
     */
    @GET("addKarma")
    suspend fun setKarma(
        @Query("to_user") userId: Int,
        @Query("mark") type: Int,
        @Query("note") note: String,
    ): Response<NotResultsResponse>
}
