/*
 * Copies the fetched user's last online value into the chat screen state, leaving every other
 * field as it was.
 */
package ru.dorletix.dorletix.ui.tabs.user.message.chat

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ru.dorletix.data.db.user.UserMeEntity

internal fun applyUser(mutableState: MutableStateFlow<ChatScreenModel.State>, user: UserMeEntity) {
    mutableState.update { state ->
        state.copy(lastOnline = user.last_online)
    }
}
