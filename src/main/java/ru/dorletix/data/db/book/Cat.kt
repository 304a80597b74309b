/*
 * Packs a category id and title into a Parcel and rebuilds it in CREATOR, reading in the order
 * written: Int first, then String.
 */
package ru.dorletix.data.db.book

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Cat(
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
        val CREATOR = object : Parcelable.Creator<Cat> {
            @Keep
            override fun createFromParcel(parcel: Parcel) =
                Cat(parcel.readInt(), requireNotNull(parcel.readString()))
            @Keep
            override fun newArray(size: Int): Array<Cat?> = arrayOfNulls(size)
        }
    }
}
