/*
 * Declares the chat calls: one chat by buddy, the message list and sending a text. UserApi
 * inherits all three.
 */
package ru.dorletix.network.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import ru.dorletix.data.db.user.message.ChatEntity
import ru.dorletix.data.db.user.message.MessageEntity
import ru.dorletix.network.NotResultsResponse
import ru.dorletix.network.ResultsResponse
import ru.dorletix.network.ResultsResponseList

interface MessageUser {
    @GET("chat")
    suspend fun getChat(
        @Query("buddy_id") buddyId: Int,
        @Query("token") token: String,
    ): Response<ResultsResponse<ChatEntity>>

    @GET("messages")
    suspend fun getMessages(
        @Query("token") token: String,
    ): Response<ResultsResponseList<MessageEntity>>

    /**
     * Sending is a GET with the message text URL-encoded in the query. The token is passed as a
     * parameter as well as in the interceptor's header.
     */
    @GET("write")
    suspend fun setMessage(
        @Query("buddy_id") buddyId: Int,
        @Query("text") text: String,
        @Query("token") token: String,
    ): Response<NotResultsResponse>
}
