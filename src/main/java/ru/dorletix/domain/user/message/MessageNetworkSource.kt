package ru.dorletix.domain.user.message

import ru.dorletix.domain.user.UserPreferences
import ru.dorletix.network.BaseDataSource
import ru.dorletix.network.api.ApiService
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The user's conversations and the messages of one chat.
 */
class MessageNetworkSource(
    private val service: ApiService,
    private val userPreferences: UserPreferences = Injekt.get(),
) : BaseDataSource() {

    /**
     * Read on each call, so requests after a sign-in or sign-out use the current token. Every call
     * here sends it.
     */
    private fun token() = userPreferences.userToken().get()

    suspend fun getMessage() = getResult { service.getMessages(token()) }

    suspend fun getChat(userId: Int) = getResult { service.getChat(userId, token()) }

    /** Sends [text] to the user [userId]; the answer carries only the server's message. */
    suspend fun setMessage(userId: Int, text: String) = getResult { service.setMessage(userId, text, token()) }
}
