/*
 * Carries an owner's avatar, numeric id and login across an Android Parcel, with the write and
 * read sides kept in the same field order.
 */
package ru.dorletix.data.db.book

import android.os.Parcel
import android.os.Parcelable

data class Owner(
    val avatar: String,
    val id: Int,
    val login: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Owner> {
        override fun createFromParcel(parcel: Parcel): Owner {
            return Owner(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Owner?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    /**
     * The order is string, int, string; createFromParcel reads in this order, so changing only one
     * side breaks decoding.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(avatar)
        writeInt(id)
        writeString(login)
    }
}
