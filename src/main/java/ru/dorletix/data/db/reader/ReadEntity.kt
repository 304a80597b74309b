/*
 * Holds one chapter's text, likes, links to neighbouring chapters and payment fields. Only title
 * lacks a default.
 */
package ru.dorletix.data.db.reader

data class ReadEntity(
    val id: Int = 0,
    val likes: Int = 0,
    val liked: Boolean = false,
    val next_chap: String = "",
    val prev_chap: String = "",
    val text: String = "",
    val subscription_price: Int? = 0,
    val count: Int? = null,
    val sale: Boolean = false,
    val title: String,
)
