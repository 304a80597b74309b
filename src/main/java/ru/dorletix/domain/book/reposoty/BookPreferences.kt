/*
 * Reads the chapter sort flag from the preference store, defaulting to false.
 */
package ru.dorletix.domain.book.reposoty

import ru.dorletix.core.preference.PreferenceStore

class BookPreferences(private val preferenceStore: PreferenceStore) {

    fun chapterSort() = preferenceStore.getBoolean("pref_book_chapter_sort", false)
}
