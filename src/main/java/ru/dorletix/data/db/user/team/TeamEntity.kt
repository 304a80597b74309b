package ru.dorletix.data.db.user.team

import ru.dorletix.data.db.book.Owner

/**
 * A translation team. my_role is the caller's role in it (2 is the creator); looking_for 1 means
 * the team is recruiting.
 */
data class TeamEntity(
    val id: Int,
    val name: String,
    val avatar: String,
    val descr: String,
    val site: String,
    val owner: Owner,
    val my_role: Int,
    val looking_for: Int,
    val books_count: Int,
    val books_likes: Int,
)
