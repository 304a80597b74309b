/*
 * Maps a Genre to its title as a (Genre) -> CharSequence function.
 */
package ru.dorletix.data.db.book

object GenreTitleTransform : (Genre) -> CharSequence {
    override fun invoke(it: Genre): CharSequence = it.title
}
