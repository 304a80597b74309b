package ru.dorletix.presentation.tabs.user.chat

import ru.dorletix.data.db.user.message.Message

/**
 * One row of the chat list. It is either a date header or a message, and the list renderer matches
 * every subclass.
 */
sealed class ChatItem {
    data class DateItem(val date: String) : ChatItem()
    data class MessageItem(val message: Message) : ChatItem()
}
