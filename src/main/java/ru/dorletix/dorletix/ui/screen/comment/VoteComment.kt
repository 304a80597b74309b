/*
 * Closed set of like and dislike votes, each carrying the comment id.
 */
package ru.dorletix.dorletix.ui.screen.comment

sealed class VoteComment {
    data class DizLikeComment(val id: Int) : VoteComment()

    data class LikeComment(val id: Int) : VoteComment()
}
