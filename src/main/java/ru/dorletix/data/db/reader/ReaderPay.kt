/*
 * Holds the same payment fields as ReadEntity, with no defaults.
 */
package ru.dorletix.data.db.reader

data class ReaderPay(
    val subscription_price: Int?,
    val count: Int?,
    val sale: Boolean,
    val title: String,
)
