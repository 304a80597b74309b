/*
 * Defines a chapter row that Room stores in table ChapterEntity, keyed by id, which can also
 * travel through a Parcel. writeToParcel and CREATOR.createFromParcel mirror each other field by
 * field, so adding, removing or reordering a property means changing both in step.
 */
package ru.dorletix.data.db.book

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ChapterEntity")
@Keep
data class ChapterEntity(
    @PrimaryKey
    val id: Int,
    val new: Boolean,
    val ord: Int,
    val hits: Int,
    val title: String,
    val liked: Boolean,
    val likes: Int,
    val status: String,
    val can_read: Boolean,
    var selected: Boolean = false,
    val subscription: Int = 0,
    val is_subscribed: Boolean = false,
    val subscription_price: Int? = 0,
) : Parcelable {
    @Keep
    override fun describeContents() = 0

    @Keep
    override fun toString(): String {
        // Lists every constructor property, including the mutable selected flag, so it must be
        // kept matching the property list by hand.
        return "ChapterEntity(id=$id, new=$new, ord=$ord, hits=$hits, title=$title, liked=$liked, likes=$likes, status=$status, can_read=$can_read, selected=$selected, subscription=$subscription, is_subscribed=$is_subscribed, subscription_price=$subscription_price)"
    }

    @Keep
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(if (new) 1 else 0)
        parcel.writeInt(ord)
        parcel.writeInt(hits)
        parcel.writeString(title)
        parcel.writeInt(if (liked) 1 else 0)
        parcel.writeInt(likes)
        parcel.writeString(status)
        parcel.writeInt(if (can_read) 1 else 0)
        // selected is a var, so whatever value it holds at the moment of writing is what gets
        // parcelled.
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeInt(subscription)
        parcel.writeInt(if (is_subscribed) 1 else 0)
        // presence flag followed by the value
        if (subscription_price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Example: null is written as the single Int 0, while 50 is written as 1 then 50; the
            // reader checks the first Int before reading a second.
            parcel.writeInt(subscription_price)
        }
    }
    @Keep
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChapterEntity> {
            // Arguments are read in exactly the order written; title and status go through
            // requireNotNull, which throws IllegalArgumentException on a null string.
            @Keep
            override fun createFromParcel(parcel: Parcel) =
                ChapterEntity(parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    requireNotNull(parcel.readString()),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    requireNotNull(parcel.readString()),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt())
            @Keep
            override fun newArray(size: Int): Array<ChapterEntity?> = arrayOfNulls(size)
        }
    }
}
