/*
 * Wraps a single count so that it can pass through an Android Parcel as one int.
 */
package ru.dorletix.data.db.book

import android.os.Parcel
import android.os.Parcelable

data class TicketCount(
    val count: Int
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<TicketCount> {
        override fun createFromParcel(parcel: Parcel): TicketCount {
            return TicketCount(
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<TicketCount?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    /**
     * This is the only value written; createFromParcel reads exactly one int back, so adding a
     * field means changing both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(count)
    }
}
