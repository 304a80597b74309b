package ru.dorletix.data.db.user

/**
 * The user's tickets for one book: count tickets that buy its paid chapters.
 */
data class UserTicket(
    val book_id: Int,
    val img: String,
    val book_t_title: String,
    val book_s_title: String,
    val count: Int,
)
