/*
 * Holds a tag's id and name and sends them through an Android Parcel in a fixed order.
 */
package ru.dorletix.data.db.book

import android.os.Parcel
import android.os.Parcelable

data class Tag(
    val id: Int,
    val name: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Tag> {
        override fun createFromParcel(parcel: Parcel): Tag {
            return Tag(
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Tag?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    /**
     * The int goes first, then the string; createFromParcel reads them back in this order, and its
     * !! relies on name, a non-null String, never being written as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(id)
        writeString(name)
    }
}
