/*
 * Copies each TopMessage received from HomeScreen.newVersionApk into the given state; the call
 * suspends while collecting until cancelled.
 */
package ru.dorletix.dorletix.ui.main

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow

internal suspend fun observeMessage(messageState: MutableState<HomeScreen.TopMessage?>) {
    HomeScreen.newVersionApk.receiveAsFlow().collectLatest { newMessage: HomeScreen.TopMessage ->
        messageState.value = newMessage
    }
}
