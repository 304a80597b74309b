/*
 * Room row of bookmark_table, keyed by cdate, so there is one row per cdate value. It embeds the
 * bookmarked BookEntity and gets its Parcelable code generated by Parcelize.
 */
package ru.dorletix.data.db.bookmark

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize
import ru.dorletix.data.db.book.BookEntity

@Entity(tableName = "bookmark_table")
@Parcelize
data class UserBookmarkEntity(
    val book: BookEntity,
    @PrimaryKey
    val cdate: Int,
    val free_new_chapters: Int,
    val last_readed: Int,
    val new_chapters: Int,
    val note: String?,
    val ord: Int,
    val type: Int,
    val watch: Boolean,

) : Parcelable
