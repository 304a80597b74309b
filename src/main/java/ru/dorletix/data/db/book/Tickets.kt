/*
 * Holds a ticket count and a price, both ints, and copies them through an Android Parcel.
 */
package ru.dorletix.data.db.book

import android.os.Parcel
import android.os.Parcelable

data class Tickets(
    val count: Int,
    val price: Int
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Tickets> {
        override fun createFromParcel(parcel: Parcel): Tickets {
            return Tickets(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Tickets?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    /**
     * count is written before price and read back in that order; because both are ints, swapping
     * one side would silently exchange the values instead of failing.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(count)
        writeInt(price)
    }
}
