/*
 * Holds one book collection's summary and lets it pass between Android components as a Parcelable.
 * writeToParcel and the private Parcel constructor work as a pair and must keep the same field
 * order.
 */
package ru.dorletix.data.db.book.collection

import android.os.Parcel
import android.os.Parcelable

data class CollectionBook (
    val cover: String,
    val id: Int,
    val title: String,
    val ratinground: String?,
    val description: String?,
    val books_count: Int

) : Parcelable {
    companion object CREATOR :  Parcelable.Creator<CollectionBook> {
        override fun createFromParcel(parcel: Parcel) = CollectionBook(parcel)
        override fun newArray(size: Int): Array<CollectionBook?> = arrayOfNulls(size)
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. cover and title are
     * asserted non-null, so a parcel carrying null in either slot throws while unpacking.
     */
    private constructor(parcel: Parcel): this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cover)
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(ratinground)
        parcel.writeString(description)
        parcel.writeInt(books_count)
    }

    override fun describeContents(): Int {
        return 0
    }
}
