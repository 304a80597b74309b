/*
 * Holds one book entry (an id, an image string and two titles) and copies it through an Android
 * Parcel, writing and reading the fields in one fixed order so the values line up.
 */
package ru.dorletix.data.db.book

import android.os.Parcel
import android.os.Parcelable

data class ListBookItem(
    val id: Int,
    val img: String,
    val s_title: String,
    val t_title: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ListBookItem> {
        override fun createFromParcel(parcel: Parcel): ListBookItem {
            return ListBookItem(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<ListBookItem?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    /**
     * Field order is the contract with createFromParcel: one int, then three strings; reordering
     * either side shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(id)
        writeString(img)
        writeString(s_title)
        writeString(t_title)
    }
}
