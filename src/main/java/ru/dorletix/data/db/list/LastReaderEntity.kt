/*
 * Holds one Serializable record of a book, chapter, read time, image and bookmark values, with
 * every field defaulting to zero or empty.
 */
package ru.dorletix.data.db.list

import java.io.Serializable

data class LastReaderEntity (
    val book_id: Int = 0,
    val book_title: String = "",
    val chapter_id: Int = 0,
    val chapter_title: String = "",
    val date_read: Long = 0,
    val img: String = "",
    val bookmark_type: Int = 0,
    val bookmark: Int = 0
): Serializable {
    companion object {
        /**
         * The result differs from LastReaderEntity() only in chapter_id being 1; bookmark_type and
         * bookmark keep their default 0.
         */
        fun create(): LastReaderEntity {
            return LastReaderEntity (
                book_id = 0,
                book_title = "",
                chapter_id = 1,
                chapter_title = "",
                date_read = 0,
                img = "",
            )
        }
    }
}
