/*
 * Carries a user's numeric id and login through a Parcel as an int then a string, read back in
 * that same order; UserGiftBase writes it inline after its presence marker.
 */
package ru.dorletix.data.db.user

import android.os.Parcel
import android.os.Parcelable

data class UserGiftData(
        val id: Int,
        val login: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
            id = parcel.readInt(),
            login = parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(login)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserGiftData> {
        override fun createFromParcel(parcel: Parcel) = UserGiftData(parcel)

        override fun newArray(size: Int) = arrayOfNulls<UserGiftData>(size)
    }
}
