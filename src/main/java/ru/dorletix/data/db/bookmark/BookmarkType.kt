/*
 * Parcelable bookmark status for a book, made of its type, watch flag and cdate. The constructor
 * reads book_id, type, watch and cdate in the order writeToParcel writes them.
 */
package ru.dorletix.data.db.bookmark

import android.os.Parcel
import android.os.Parcelable

/**
 * book_id defaults to 0 and is the only var, so it can be set after construction.
 */
data class BookmarkType (
    var book_id: Int = 0,
    val type: Int,
    val watch: Boolean,
    val cdate: Long,

) : Parcelable {
    companion object CREATOR :  Parcelable.Creator<BookmarkType> {
        override fun createFromParcel(parcel: Parcel) = BookmarkType(parcel)
        override fun newArray(size: Int): Array<BookmarkType?> = arrayOfNulls(size)
    }

    private constructor(parcel: Parcel): this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,            // 1 = true, 0 = false
        parcel.readLong())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(book_id)
        parcel.writeInt(type)
        parcel.writeInt(if (watch) 1 else 0) // 1 = true, 0 = false
        parcel.writeLong(cdate)
    }

    override fun describeContents(): Int {
        return 0
    }
}
