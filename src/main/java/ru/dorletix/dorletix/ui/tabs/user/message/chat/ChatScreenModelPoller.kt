package ru.dorletix.dorletix.ui.tabs.user.message.chat

import kotlinx.coroutines.delay

internal class ChatScreenModelPoller(private val model: ChatScreenModel) {
    // Polls the chat for new messages every 10 seconds
    suspend fun run() {
        while (true) {
            // Runs until the coroutine is cancelled; the first check comes only after 10 seconds.
            delay(10000L)
            model.checkNewMessages()
        }
    }
}
