/*
 * Carries a bookmark's type, watch flag and cdate through a Parcel; writeToParcel and
 * CREATOR.createFromParcel must use the same field order, Int, Int, then Long, or fields will be
 * read into the wrong properties.
 */
package ru.dorletix.data.db.book

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Bookmark(
    val type: Int,
    val watch: Boolean,
    val cdate: Long
) : Parcelable {
    @Keep
    override fun describeContents() = 0

    @Keep
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        // The flag travels as an Int, 1 or 0, and reading treats any nonzero value as true.
        parcel.writeInt(if (watch) 1 else 0)
        parcel.writeLong(cdate)
    }

    @Keep
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Bookmark> {
            @Keep
            override fun createFromParcel(parcel: Parcel) =
                Bookmark(parcel.readInt(), parcel.readInt() != 0, parcel.readLong())
            @Keep
            override fun newArray(size: Int): Array<Bookmark?> = arrayOfNulls(size)
        }
    }
}
