/*
 * Holds a login, an optional note and an int type for each userId, stored in the Room table Karma
 * with userId as the primary key, and parcelled by hand.
 */
package ru.dorletix.data.db.user

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity(tableName = "Karma")
data class Karma(
    @SerializedName("login")
    var login: String,
    @SerializedName("note")
    var note: String?,
    @SerializedName("type")
    var type: Int,
    @PrimaryKey
    @SerializedName("user_id")
    var userId: Int
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Karma> = object : Parcelable.Creator<Karma> {
            // Reads fields in the order writeToParcel writes them; a null login makes the !!
            // throw.
            override fun createFromParcel(source: Parcel): Karma =
                Karma(source.readString()!!, source.readString(), source.readInt(), source.readInt())
            override fun newArray(size: Int): Array<Karma?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * This write order must match createFromParcel, or fields are read into the wrong slots.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(login)
        writeString(note)
        writeInt(type)
        writeInt(userId)
    }
}
