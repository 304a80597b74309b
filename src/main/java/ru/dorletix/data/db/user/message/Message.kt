package ru.dorletix.data.db.user.message

/**
 * One private message. folder 2 is a message the user sent, 1 one they received; seen is 0 until
 * it is read; time is in seconds.
 */
data class Message(
    val id: Int,
    val body: String,
    val folder: Int,
    val seen: Int,
    val time: Long,
)
