/*
 * Maps a Genre to its title as a reusable (Genre) -> String function.
 */
package ru.dorletix.presentation.screen.book.components

import ru.dorletix.data.db.book.Genre

object BookDescriptionTagTitle : (Genre) -> String {
    override fun invoke(tag: Genre) = tag.title
}
