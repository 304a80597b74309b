/*
 * Supplies the BookmarkRepository registered in Injekt through a plain no-argument function.
 */
package ru.dorletix.dorletix.ui.main

import ru.dorletix.domain.bookmark.BookmarkRepository
import uy.kohesive.injekt.Injekt

/**
 * [BookmarkRepository] instance provider
 */
object BookmarkRepositoryProvider : () -> BookmarkRepository {
    override fun invoke(): BookmarkRepository {
        // The lookup is keyed by the type reference's full type.
        return Injekt.getInstance(BookmarkRepositoryTypeReference().type)
    }
}
