/*
 * Carries one comment's body, author, time, vote fields and answer count, with its root and lft
 * values.
 */
package ru.dorletix.data.db.comment

data class CommentEntity(
    val answers: Int,
    val author: Owner,
    val body: String,
    val id: Int,
    val lft: Int,
    val marked: Int,
    val root: Int,
    val time: Long,
    val type: Int,
    val voted: Int,
    val vote: Int
)
