/*
 * Builds a BookCover from a Book's id, source, favorite flag, thumbnail URL and cover timestamp.
 */
@file:JvmName("BookCoverKt")

package ru.dorletix.domain.book.model

fun Book.asMangaCover(): BookCover {
    return BookCover(
        bookId = id,
        sourceId = source,
        isBookFavorite = favorite,
        url = thumbnailUrl,
        lastModified = coverLastModified,
    )
}
