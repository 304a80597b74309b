/*
 * Carries a collection's full detail by hand through a Parcel, including its vote count, the
 * user's own rate and its owning user. writeToParcel writes nine values in a fixed order, and the
 * private constructor reads them back in that same order. The Owner is written last and read last
 * from the same parcel.
 */
package ru.dorletix.data.db.book.collection

import android.os.Parcel
import android.os.Parcelable
import ru.dorletix.data.db.book.Owner

data class CollectionDeteil (
    val books_count: Int,
    val cover: String,
    val description: String,
    val id: Int,
    val n_votes: Int,
    val my_rate: Int,
    val ratinground: String?,
    val title: String,
    val user: Owner,

) : Parcelable {
    companion object CREATOR :  Parcelable.Creator<CollectionDeteil> {
        override fun createFromParcel(parcel: Parcel) = CollectionDeteil(parcel)
        override fun newArray(size: Int): Array<CollectionDeteil?> = arrayOfNulls(size)
    }

    /**
     * cover, description and title use !!, so reading null into any of them throws. Any change
     * here must be mirrored in writeToParcel.
     */
    private constructor(parcel: Parcel): this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()!!,
        Owner.createFromParcel(parcel))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(books_count)
        parcel.writeString(cover)
        parcel.writeString(description)
        parcel.writeInt(id)
        parcel.writeInt(n_votes)
        parcel.writeInt(my_rate)
        parcel.writeString(ratinground)
        parcel.writeString(title)
        user.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
