package ru.dorletix.dorletix.ui.main

import ru.dorletix.domain.bookmark.BookmarkRepository
import uy.kohesive.injekt.api.FullTypeReference

/**
 * [BookmarkRepository] type reference
 */
class BookmarkRepositoryTypeReference : FullTypeReference<BookmarkRepository>()
