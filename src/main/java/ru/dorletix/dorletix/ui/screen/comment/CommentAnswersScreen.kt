package ru.dorletix.dorletix.ui.screen.comment

import ru.dorletix.data.db.comment.AuthorAnswer
import ru.dorletix.data.db.comment.Owner

/**
 * Argument order follows the AuthorAnswer constructor: id, root, login, avatar.
 */
fun createAuthorAnswer(author: Owner, root: Int): AuthorAnswer = AuthorAnswer(
        author.id,
        root,
        author.login,
        author.avatar,
    )
