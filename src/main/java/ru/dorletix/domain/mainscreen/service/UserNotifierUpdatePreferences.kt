/*
 * Exposes chapter-list defaults and last-used main-screen choices as preferences from the injected
 * PreferenceStore. Each getter builds a preference with a fixed key and fallback value, so
 * repeated calls address the same stored value. setChapterSettingsDefault copies a Book's current
 * filter, sort and display values into these defaults through the same getters.
 */
package ru.dorletix.domain.mainscreen.service

import ru.dorletix.core.preference.PreferenceStore
import ru.dorletix.domain.book.model.Book

class UserNotifierUpdatePreferences(private val preferenceStore: PreferenceStore) {

    fun autoClearChapterCache() = preferenceStore.getBoolean("auto_clear_chapter_cache", false)

    fun lastUsedTopFiler() = preferenceStore.getInt("last_used_top_filter", 5)

    fun displayChapterByNameOrNumber() = preferenceStore.getLong("default_chapter_display_by_name_or_number", 0L)

    fun filterChapterByBookmarked() = preferenceStore.getLong("default_chapter_filter_by_bookmarked", 0L)

    fun filterChapterByDownloaded() = preferenceStore.getLong("default_chapter_filter_by_downloaded", 0L)

    fun filterChapterByRead() = preferenceStore.getLong("default_chapter_filter_by_read", 0L)

    fun lastUsedCategory() = preferenceStore.getInt("last_used_category", 0)

    /**
     * Writes all six chapter defaults from one book, overwriting earlier defaults.
     */
    fun setChapterSettingsDefault(manga: Book) {
        filterChapterByRead().set(manga.unreadFilterRaw)
        filterChapterByDownloaded().set(manga.downloadedFilterRaw)
        filterChapterByBookmarked().set(manga.bookmarkedFilterRaw)
        sortChapterBySourceOrNumber().set(manga.sorting)
        displayChapterByNameOrNumber().set(manga.displayMode)
        // The mapping is inverted: a descending book stores 0, an ascending one stores 1.
        sortChapterByAscendingOrDescending().set(if (manga.sortDescending()) 0L else 1L)
    }

    fun sortChapterByAscendingOrDescending() =
        preferenceStore.getLong("default_chapter_sort_by_ascending_or_descending", 0L)

    fun sortChapterBySourceOrNumber() = preferenceStore.getLong("default_chapter_sort_by_source_or_number", 0L)
}
