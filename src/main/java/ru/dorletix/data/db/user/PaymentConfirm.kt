/*
 * Pairs a redirect URL with untyped, nullable extra data.
 */
package ru.dorletix.data.db.user

data class PaymentConfirm(
    val redirect_url: String,
    val data: Any?
)
