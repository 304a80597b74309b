/*
 * Describes one recently updated catalog entry, with its list of chapters and its owner.
 */
package ru.dorletix.data.db.catalog

import ru.dorletix.data.db.book.Owner

data class LastUpdate(
    val adult: Int,
    val chapters: List<LastUpdateChapter>,
    val id: Int,
    val img: String,
    val likes: Int,
    val bookmarked: Int,
    val owner: Owner,
    val s_title: String,
    val t_title: String
)
