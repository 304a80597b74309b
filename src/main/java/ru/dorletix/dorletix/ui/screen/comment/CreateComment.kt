/*
 * Chooses whether createCommentRequest posts the comment to a book or to a chapter.
 */
package ru.dorletix.dorletix.ui.screen.comment

sealed class CreateComment {
    object CreateCommentBook : CreateComment()
    object CreateCommentChapter : CreateComment()
}
