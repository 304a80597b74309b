package ru.dorletix.domain.book.model

/**
 * A book's cover and its chapter-list settings: the filters, the sort and how chapters are shown.
 */
data class Book(
    val id: Long,
    val source: Long,
    val favorite: Boolean,
    val thumbnailUrl: String?,
    val coverLastModified: Long,
    val unreadFilterRaw: Long,
    val downloadedFilterRaw: Long,
    val bookmarkedFilterRaw: Long,
    val sorting: Long,
    val displayMode: Long,
    private val descending: Boolean,
) {
    /**
     * The descending flag is private; read the sort direction through this method.
     */
    fun sortDescending() = descending
}
