package ru.dorletix.data.db.user.message

import ru.dorletix.data.db.book.Owner

/**
 * A conversation in the message list: the other user and the last message exchanged.
 */
data class MessageEntity(
    val buddy: Owner,
    val last_message: Message,
)
