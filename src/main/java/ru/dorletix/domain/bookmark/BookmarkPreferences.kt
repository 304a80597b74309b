/*
 * Reads the bookmark open-page setting from the preference store, defaulting to 3.
 */
package ru.dorletix.domain.bookmark

import ru.dorletix.core.preference.PreferenceStore

class BookmarkPreferences(private val preferenceStore: PreferenceStore) {
    fun openStartPage() = preferenceStore.getInt("pref_bookmark_open_page", 3)
}
