package ru.dorletix.network.api

import g6.Q
import i6.f_2
import i6.t_2
import ru.dorletix.data.db.user.message.ChatEntity
import ru.dorletix.data.db.user.message.MessageEntity
import ru.dorletix.network.NotResultsResponse
import ru.dorletix.network.ResultsResponse
import ru.dorletix.network.ResultsResponseList

/**
 * UserApi extends this interface, so these calls are also reachable through it.
 */
interface MessageUser {
    /**
     * The token is passed explicitly even though OAuthInterceptor also adds a header.
     */
    @f_2("chat")
    suspend fun getChat(
        @t_2("buddy_id") buddyId: Int,
        @t_2("token") token: String,
    ): Q<ResultsResponse<ChatEntity>>

    @f_2("messages")
    suspend fun getMessages(
        @t_2("token") token: String,
    ): Q<ResultsResponseList<MessageEntity>>

    @f_2("write")
    suspend fun setMessage(
        @t_2("buddy_id") buddyId: Int,
        @t_2("text") text: String,
        @t_2("token") token: String,
    ): Q<NotResultsResponse>
}
