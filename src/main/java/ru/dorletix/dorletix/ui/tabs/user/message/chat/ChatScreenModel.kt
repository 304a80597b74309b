package ru.dorletix.dorletix.ui.tabs.user.message.chat

import androidx.compose.material3.SnackbarHostState
import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.dorletix.core.preference.Preference
import ru.dorletix.core.requestNotResult
import ru.dorletix.core.requestWith
import ru.dorletix.data.db.user.UserMeEntity
import ru.dorletix.data.db.user.message.ChatEntity
import ru.dorletix.data.user.UserUpdater
import ru.dorletix.domain.user.UserNetworkDataSource
import ru.dorletix.domain.user.UserPreferences
import ru.dorletix.domain.user.message.MessageNetworkSource
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * Model of the conversation with the user [id]: loads the messages and the user, sends a message,
 * and while the screen is shown checks every 10 seconds for new messages and the user's last visit.
 */
class ChatScreenModel(
    val id: Int,
    private val messageNetworkSource: MessageNetworkSource = Injekt.get(),
    private val userNetworkDataSource: UserNetworkDataSource = Injekt.get(),
    private val userUpdater: UserUpdater = Injekt.get(),
    userPreferences: UserPreferences = Injekt.get(),
) : StateScreenModel<ChatScreenModel.State>(State()) {

    /**
     * Held by the model, so the queued messages outlive recomposition.
     */
    val snackbarHostState = SnackbarHostState()

    /** The count of the user's unread messages, kept by the last update of the signed-in user. */
    val newMail: Preference<Int> = userPreferences.userNewMail()

    init {
        getChat()
        getUser()
        // Runs in screenModelScope, so the polling stops when the model is disposed.
        screenModelScope.launch { ChatScreenModelPoller(this@ChatScreenModel).run() }
    }

    /**
     * Loads the whole conversation; then the signed-in user is updated, so the unread count no
     * longer holds the messages just read.
     */
    private fun getChat() {
        requestWith(
            { fetchChat(messageNetworkSource, id) },
            screenModelScope,
            { chat ->
                mutableState.update { it.copy(chat = chat) }
                // Launched on its own, so the chat is shown without waiting for the user update.
                screenModelScope.launch { userUpdater.getUserUpdate() }
            },
            { text -> screenModelScope.launch { snackbarHostState.showSnackbar(text) } },
        )
    }

    /** Loads the other user, shown in the app bar with the time of the last visit. */
    private fun getUser() {
        requestWith(
            { fetchUser(userNetworkDataSource, id) },
            screenModelScope,
            { user ->
                mutableState.update { it.copy(user = user) }
                // Applied here too, so the last visit shows without waiting for the first poll.
                applyUser(mutableState, user)
            },
            { text -> screenModelScope.launch { snackbarHostState.showSnackbar(text) } },
        )
    }

    /**
     * Sends [text] to the user; once it is sent, the conversation is loaded again to show it. A
     * refusal of the server is shown in the snackbar.
     */
    fun setMessage(text: String) {
        // Success reloads through getChat, which also updates the unread count.
        requestNotResult(
            { messageNetworkSource.setMessage(id, text) },
            screenModelScope,
            { getChat() },
            { message -> snackbarHostState.showSnackbar(message) },
        )
    }

    /**
     * The poll: takes the conversation when its newest message changed, and the user's last visit.
     * A failed poll changes nothing; the next one tries again.
     */
    fun checkNewMessages() {
        // The two polls are independent. ignoreString drops failures, so a failed poll shows
        // nothing.
        requestWith(
            { fetchChat(messageNetworkSource, id) },
            screenModelScope,
            { chat -> applyNewChat(mutableState, chat) },
            ignoreString,
        )
        requestWith(
            { fetchUser(userNetworkDataSource, id) },
            screenModelScope,
            { user -> applyUser(mutableState, user) },
            ignoreString,
        )
    }

    /**
     * The messages, newest first; the other user, once loaded, and the time of the last visit in
     * seconds.
     */
    data class State(
        val chat: ChatEntity = ChatEntity(listOf()),
        val lastOnline: Long = 0L,
        val user: UserMeEntity? = null,
    )
}
