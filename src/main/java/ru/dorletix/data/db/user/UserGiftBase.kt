/*
 * Carries a gift's name, url, optional description and optional user across Android components as
 * a Parcel. The Parcel constructor must read fields in the exact order writeToParcel writes them,
 * and CREATOR rebuilds instances through that constructor.
 */
package ru.dorletix.data.db.user

import android.os.Parcel
import android.os.Parcelable

data class UserGiftBase(
        val name: String,
        val url: String,
        val descr: String? = null,
        val user: UserGiftData? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
            name = parcel.readString()!!,
            url = parcel.readString()!!,
            descr = parcel.readString(),
            user = parcel.readInt().takeIf { it != 0 }?.let { UserGiftData(parcel) })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeString(descr)
        // A nested object can't be written as null, so an int marker (0 absent, 1 present) goes
        // first; the reader builds UserGiftData only when it reads a nonzero int.
        if (user == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            user.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserGiftBase> {
        override fun createFromParcel(parcel: Parcel) = UserGiftBase(parcel)

        override fun newArray(size: Int) = arrayOfNulls<UserGiftBase>(size)
    }
}
