/*
 * Holds an answering author's id, root, login and avatar.
 */
package ru.dorletix.data.db.comment

data class AuthorAnswer(
    val id: Int,
    val root: Int,
    val login: String,
    val avatar: String
)
