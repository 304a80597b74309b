package ru.dorletix.network.api

import g6.Q
import i6.f_2
import i6.t_2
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

/**
 * This also includes the MessageUser calls through inheritance.
 */
interface UserApi : MessageUser {
    @f_2("userBooks")
    suspend fun getBookUser(
        @t_2("user_id") userId: Int,
        @t_2("page") page: Int,
        @t_2("limit") limit: Int,
    ): Q<ResultsResponseList<BaseItemList>>

    @f_2("getMe")
    suspend fun getMeUser(
    ): Q<ResultsResponse<UserMeEntity>>

    /**
     * notSeen is 0 unless the caller asks otherwise.
     */
    @f_2("notices")
    suspend fun getNotification(
        @t_2("limit") limit: Int,
        @t_2("page") page: Int,
        @t_2("not_seen") notSeen: Int = 0,
    ): Q<ResultsResponseList<NotificationEntityItem>>

    /**
     * The get-prefixed names below delete notifications server-side rather than fetch them.
     */
    @f_2("notices_rmall")
    suspend fun getNotificationDeleteAll(): Q<NotResultsResponse>

    @f_2("notices_rm")
    suspend fun getNotificationDeleteId(
        @t_2("id") id: Int,
    ): Q<NotResultsResponse>

    @f_2("notices_rmseen")
    suspend fun getNotificationDeleteSeen(): Q<NotResultsResponse>

    /**
     * The amount is sent as a String, so the caller controls its formatting.
     */
    @f_2("paymentConfirm")
    suspend fun getPaymentConfirm(
        @t_2("method") method: String,
        @t_2("amount") amount: String,
    ): Q<ResultsResponse<PaymentConfirm>>

    @f_2("paymentMethods")
    suspend fun getPaymentMethod(): Q<ResultsResponse<Payment>>

    /**
     * This and the other ApiResponse calls use a different wrapper from ResultsResponseList.
     */
    @f_2("userReviews")
    suspend fun getReviewUser(
        @t_2("user_id") userId: Int,
    ): Q<ApiResponse<List<BookReviewsEntity>>>

    @f_2("userTickets")
    suspend fun getTicketsUser(): Q<ApiResponse<List<UserTicket>>>

    @f_2("getUser")
    suspend fun getUser(
        @t_2("user_id") userId: Int,
    ): Q<ResultsResponse<UserMeEntity>>

    /**
     * The key is "id" here, while getUser uses "user_id".
     */
    @f_2("userBadges")
    suspend fun getUserBadge(
        @t_2("id") userId: Int,
    ): Q<ResultsResponseList<UserGiftBase>>

    @f_2("userCollections")
    suspend fun getUserCollections(
        @t_2("id") userId: Int,
    ): Q<ResultsResponseList<CollectionBook>>

    @f_2("userGifts")
    suspend fun getUserGifts(
        @t_2("id") userId: Int,
    ): Q<ResultsResponseList<UserGiftBase>>

    /**
     * The dir value is sent unchanged as a string, and the parameter is named out.
     */
    @f_2("karma")
    suspend fun getUserKarma(
        @t_2("user_id") userId: Int,
        @t_2("dir") out: String,
    ): Q<ApiResponse<List<Karma>>>

    @f_2("searchUsers")
    suspend fun getUserSearch(
        @t_2("login") login: String,
    ): Q<ResultsResponseList<Owner>>

    /**
     * The Kotlin names differ from the keys: userId is sent as "to_user" and type as "mark".
     */
    @f_2("addKarma")
    suspend fun setKarma(
        @t_2("to_user") userId: Int,
        @t_2("mark") type: Int,
        @t_2("note") note: String,
    ): Q<NotResultsResponse>
}
