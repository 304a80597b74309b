package ru.dorletix.data.db.user.team

/**
 * A member of a team; user_role 1 is a member, 2 the creator.
 */
data class TeamMembers(
    val id: Int,
    val login: String,
    val avatar: String,
    val avatar_big: String,
    val user_role: Int,
    val team: Int,
)
