/*
 * Swaps a newly loaded chat into the screen state when it has messages and its first message time
 * differs.
 */
package ru.dorletix.dorletix.ui.tabs.user.message.chat

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ru.dorletix.data.db.user.message.ChatEntity

internal fun applyNewChat(mutableState: MutableStateFlow<ChatScreenModel.State>, chat: ChatEntity) {
    if (chat.messages.isNotEmpty()) {
        mutableState.update { state ->
            state.copy(
                chat = if (state.chat.messages.firstOrNull()?.time != chat.messages[0].time) {
                    chat
                } else {
                    state.chat
                }
            )
        }
    }
}
