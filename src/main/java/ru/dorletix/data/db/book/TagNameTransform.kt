/*
 * Maps a Tag to its name as a (Tag) -> CharSequence function.
 */
package ru.dorletix.data.db.book

object TagNameTransform : (Tag) -> CharSequence {
    override fun invoke(it: Tag): CharSequence = it.name
}
