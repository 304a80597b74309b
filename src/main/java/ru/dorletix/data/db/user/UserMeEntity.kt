/*
 * Holds the current user's profile data and lets Android pass it between components as a
 * Parcelable. writeToParcel flattens the fields into a Parcel in declaration order. The CREATOR
 * rebuilds an object through the secondary constructor, which reads the same fields back in the
 * same order. Non-null strings and numbers are written directly. Nullable numbers and lists get a
 * presence flag first, and lists also get an element count before their items, each of which
 * UserGiftBase writes and reads.
 */
package ru.dorletix.data.db.user

import android.os.Parcel
import android.os.Parcelable

/**
 * The badge and gift lists default to empty lists when omitted, but they can still come back as
 * null from a parcel if null was written.
 */
data class UserMeEntity(
    val avatar: String,
    val avatar_big: String,
    val birthday: String,
    val books_count: Int,
    val cdate: String,
    val city: String,
    val comments_count: Int,
    val reviews_count: Int,
    val confirmed: Boolean,
    val country: String,
    val id: Int,
    val karma: Int,
    val login: String,
    val name: String,
    val sex: String,
    val status: String,
    val translated: String?,
    val balance: String?,
    val commission: Double? = null,
    val not_adult: Int? = null,
    val new_mails: Int? = null,
    val new_notices: Int? = null,
    val new_comments: Int? = null,
    val new_updates: Int? = null,
    val userBadges: List<UserGiftBase>? = ArrayList(),
    val userGift: List<UserGiftBase>? = ArrayList(),
    val last_online: Long,
) : Parcelable {

    // Nullable values are preceded by a presence flag (1 = present, 0 = null)
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            parcel.readDouble()
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            parcel.readInt()
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            parcel.readInt()
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            parcel.readInt()
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            parcel.readInt()
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            parcel.readInt()
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            // A list is stored as flag, size, then each element. For two badges the parcel holds
            // 1, 2 and two UserGiftBase records. A size of 0 makes the range 1..0 empty, so an
            // empty list is rebuilt rather than null.
            val temp = parcel.readInt()
            val userBadges = mutableListOf<UserGiftBase>()
            for (counter in 1..temp) {
                userBadges.add(UserGiftBase.CREATOR.createFromParcel(parcel))
            }
            userBadges
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            val temp = parcel.readInt()
            val userGift = mutableListOf<UserGiftBase>()
            for (counter in 1..temp) {
                userGift.add(UserGiftBase.CREATOR.createFromParcel(parcel))
            }
            userGift
        } else {
            null
        },
        parcel.readLong()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes must follow exactly the order the parcel constructor reads them. Inserting, removing
     * or reordering a field on only one side shifts every later read onto the wrong data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(avatar_big)
        parcel.writeString(birthday)
        parcel.writeInt(books_count)
        parcel.writeString(cdate)
        parcel.writeString(city)
        parcel.writeInt(comments_count)
        parcel.writeInt(reviews_count)
        // Booleans are stored as 1 or 0 and read back as true for any nonzero value.
        parcel.writeInt(if (confirmed) 1 else 0)
        parcel.writeString(country)
        parcel.writeInt(id)
        parcel.writeInt(karma)
        parcel.writeString(login)
        parcel.writeString(name)
        parcel.writeString(sex)
        parcel.writeString(status)
        // writeString accepts null and readString returns it, so these two nullable strings need
        // no separate flag.
        parcel.writeString(translated)
        parcel.writeString(balance)
        parcel.writeInt(if (commission != null) 1 else 0)
        commission?.let { parcel.writeDouble(it) }
        parcel.writeInt(if (not_adult != null) 1 else 0)
        not_adult?.let { parcel.writeInt(it) }
        parcel.writeInt(if (new_mails != null) 1 else 0)
        new_mails?.let { parcel.writeInt(it) }
        parcel.writeInt(if (new_notices != null) 1 else 0)
        new_notices?.let { parcel.writeInt(it) }
        parcel.writeInt(if (new_comments != null) 1 else 0)
        new_comments?.let { parcel.writeInt(it) }
        parcel.writeInt(if (new_updates != null) 1 else 0)
        new_updates?.let { parcel.writeInt(it) }
        parcel.writeInt(if (userBadges != null) 1 else 0)
        // The size is written only for a non-null list, matching the reader, which reads a count
        // only after a flag of 1.
        userBadges?.size?.let { parcel.writeInt(it) }
        userBadges?.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (userGift != null) 1 else 0)
        userGift?.size?.let { parcel.writeInt(it) }
        userGift?.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeLong(last_online)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android framework looks
         * for it when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserMeEntity> = object : Parcelable.Creator<UserMeEntity> {
            override fun createFromParcel(parcel: Parcel): UserMeEntity {
                return UserMeEntity(parcel)
            }

            override fun newArray(size: Int): Array<UserMeEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
