/*
 * Parcelable language entry holding an id, a title and a count.
 */
package ru.dorletix.domain.filter.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LangFilter (
    val id: Int,
    val title: String,
    val count: Int
) : Parcelable
