package ru.dorletix.presentation.tabs.catalog.components

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * The key of a grid cell whose page is not loaded yet: its position. It is Parcelable, so a lazy
 * grid can save it with its scroll state.
 */
@SuppressLint("BanParcelableUsage")
data class PagingPlaceholderKey(private val index: Int) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<PagingPlaceholderKey> =
            object : Parcelable.Creator<PagingPlaceholderKey> {
                // Exactly the one int written by writeToParcel is read back, so a restored key
                // equals the saved one under data-class equality.
                override fun createFromParcel(parcel: Parcel) = PagingPlaceholderKey(parcel.readInt())

                override fun newArray(size: Int) = arrayOfNulls<PagingPlaceholderKey?>(size)
            }
    }
}
