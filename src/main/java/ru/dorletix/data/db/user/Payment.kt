/*
 * Groups payment methods with a description, parcelled through Parcelize.
 */
package ru.dorletix.data.db.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Payment(
    val methods: List<PaymentMethods>,
    val description: String
) : Parcelable
