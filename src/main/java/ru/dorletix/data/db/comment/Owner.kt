/*
 * Holds a comment author's id, login, avatar and optional rootId, and serialises them as a
 * Parcelable in one fixed field order.
 */
package ru.dorletix.data.db.comment

import android.os.Parcel
import android.os.Parcelable

data class Owner(
    val id: Int,
    val login: String,
    val avatar: String,
    val rootId: Int? = null
) : Parcelable {

    // Falls back to the default avatar when none is set
    val avatarNouDef: String
        get() {
            return if (avatar != "") {
                this.avatar
            } else {
                "https://tl.dorletix.ru/i/upic/0.jpg"
            }
        }

    /**
     * Reads fields in the same order writeToParcel writes them; a 0 flag means rootId was null,
     * otherwise the next int is its value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(login)
        parcel.writeString(avatar)
        // A presence flag before rootId keeps null distinct from any real value, including 0.
        if (rootId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rootId)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Owner> {
            override fun createFromParcel(parcel: Parcel): Owner = Owner(parcel)
            override fun newArray(size: Int): Array<Owner?> = arrayOfNulls(size)
        }

        /**
         * Builds a fixed sample author whose rootId is null.
         */
        fun create(): Owner {
            return Owner(279815, "SampleUser", "https://tl.dorletix.ru/i/upic/0.jpg")
        }
    }
}
