package ru.dorletix.dorletix.ui.tabs.user.message.message

import androidx.compose.material3.SnackbarHostState
import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.dorletix.core.requestWithList
import ru.dorletix.data.db.user.message.MessageEntity
import ru.dorletix.data.user.UserUpdater
import ru.dorletix.domain.user.message.MessageNetworkSource
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * Model of the conversation list: each conversation with its other user and last message. A
 * failed load puts the screen in its error state, whose retry loads again.
 */
class MessageScreenModel(
    private val messageNetworkSource: MessageNetworkSource = Injekt.get(),
    private val userUpdater: UserUpdater = Injekt.get(),
) : StateScreenModel<MessageScreenModel.State>(State()) {

    val snackbarHostState = SnackbarHostState()

    /**
     * Loads the conversations; the spinner shows only while there are none yet. The signed-in user
     * is updated alongside, so the unread counts follow the chats just read; a failure there keeps
     * the old counts.
     */
    fun getListMessage() {
        // The spinner shows only on an empty list, so a reload keeps the current conversations on
        // screen while clearing the old error.
        mutableState.update { it.copy(isLoading = it.messages.isEmpty(), isError = false, isErrorText = "") }
        requestWithList(
            { messageNetworkSource.getMessage() },
            screenModelScope,
            { list -> mutableState.update { it.copy(isLoading = false, messages = list) } },
            { text -> mutableState.update { it.copy(isLoading = false, isError = true, isErrorText = text) } },
        )
        // Runs alongside the list request, not after it, and its failure does not touch this
        // state.
        screenModelScope.launch { userUpdater.getUserUpdate(onError = IgnoreListMessageCallback) }
    }

    /**
     * Starts in loading, with no conversations.
     */
    data class State(
        val isLoading: Boolean = true,
        val isError: Boolean = false,
        val isErrorText: String = "",
        val messages: List<MessageEntity> = listOf(),
    )
}
