package ru.dorletix.data.db.user.message

/**
 * The messages of one conversation, newest first.
 */
data class ChatEntity(
    val messages: List<Message>,
)
