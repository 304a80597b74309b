/*
 * Groups four lists of ListBookItem and sends them through an Android Parcel. writeToParcel writes
 * each list as a count followed by each item's own fields, and createFromParcel calls readItems
 * four times in the same order to rebuild the lists. Every list defaults to empty, which travels
 * as a single zero count.
 */
package ru.dorletix.data.db.book

import android.os.Parcel
import android.os.Parcelable

data class RelatedBooks(
    val others: List<ListBookItem> = emptyList(),
    val recommend: List<ListBookItem> = emptyList(),
    val related: List<ListBookItem> = emptyList(),
    val team_advert: List<ListBookItem> = emptyList()
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<RelatedBooks> {
        /**
         * The four calls fill others, recommend, related and team_advert by position, which
         * matches the order writeToParcel writes them.
         */
        override fun createFromParcel(parcel: Parcel) = RelatedBooks(
            readItems(parcel),
            readItems(parcel),
            readItems(parcel),
            readItems(parcel),
        )

        override fun newArray(size: Int): Array<RelatedBooks?> = arrayOfNulls(size)

        // Reads a size-prefixed list of items without per-item null markers
        private fun readItems(parcel: Parcel): List<ListBookItem> {
            // The count also sizes the ArrayList up front; a count of 0 gives an empty list and
            // reads no item data.
            val size = parcel.readInt()
            val items = ArrayList<ListBookItem>(size)
            for (index in 0 until size) {
                items.add(ListBookItem.CREATOR.createFromParcel(parcel))
            }
            return items
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(others.size)
        for (item in others) item.writeToParcel(this, flags)
        writeInt(recommend.size)
        for (item in recommend) item.writeToParcel(this, flags)
        writeInt(related.size)
        for (item in related) item.writeToParcel(this, flags)
        writeInt(team_advert.size)
        for (item in team_advert) item.writeToParcel(this, flags)
    }
}
