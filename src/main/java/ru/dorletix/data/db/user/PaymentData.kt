/*
 * Bundles a key, bill id, comment, amount in currency and in USD, and success URL, parcelled
 * through Parcelize.
 */
package ru.dorletix.data.db.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentData (
    val publicKey: String,
    val billId: String,
    val comment: String,
    val amount: Double,
    val successUrl: String,
    val currency: String,
    val amount_usd: Double
) : Parcelable
