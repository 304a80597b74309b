/*
 * Carries what loading a book cover needs: the ids, the favorite flag, a nullable URL and a
 * timestamp.
 */
package ru.dorletix.domain.book.model

data class BookCover(
    val bookId: Long,
    val sourceId: Long,
    val isBookFavorite: Boolean,
    val url: String?,
    val lastModified: Long,
)
