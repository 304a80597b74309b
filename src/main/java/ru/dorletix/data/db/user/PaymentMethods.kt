/*
 * Describes one payment method; selected, false by default, is its only mutable field.
 */
package ru.dorletix.data.db.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentMethods(
    val code: String,
    val name: String,
    val descr: String,
    val img: String,
    var selected: Boolean = false
) : Parcelable
