/*
 * Holds a team's id, image string and name and moves them through an Android Parcel.
 */
package ru.dorletix.data.db.book

import android.os.Parcel
import android.os.Parcelable

data class Team(
    val id: Int,
    val img: String,
    val name: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Team> {
        override fun createFromParcel(parcel: Parcel): Team {
            return Team(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<Team?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    /**
     * The write order of int, string, string must stay matched with the reads in createFromParcel,
     * or the fields decode into the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(id)
        writeString(img)
        writeString(name)
    }
}
