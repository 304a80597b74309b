/*
 * Writes a genre's id and title to a Parcel and rebuilds it through CREATOR, which must read the
 * Int before the String to match the write order.
 */
package ru.dorletix.data.db.book

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Genre(
    val id: Int,
    val title: String
) : Parcelable {
    @Keep
    override fun describeContents() = 0
    @Keep
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
    }
    @Keep
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Genre> {
            @Keep
            override fun createFromParcel(parcel: Parcel) =
                Genre(parcel.readInt(), requireNotNull(parcel.readString()))
            @Keep
            override fun newArray(size: Int): Array<Genre?> = arrayOfNulls(size)
        }
    }
}
