/*
 * Exposes the catalog blacklist settings as typed preferences backed by one PreferenceStore.
 */
package ru.dorletix.domain.catalog

import ru.dorletix.core.preference.Preference
import ru.dorletix.core.preference.PreferenceStore

class CatalogPreferences(
    private val preferenceStore: PreferenceStore,
) {

    fun catalogBlackList(): Preference<Set<String>> =
        preferenceStore.getStringSet("pref_catalogue_black_list", emptySet())

    /**
     * The blacklist starts enabled when nothing is stored.
     */
    fun catalogBlackListEnable(): Preference<Boolean> =
        preferenceStore.getBoolean("pref_catalogue_black_list_enable", true)

    /**
     * Unlike the empty item blacklist, the tag blacklist starts with one entry.
     */
    fun catalogTagBlackList(): Preference<Set<String>> =
        preferenceStore.getStringSet("pref_catalogue_tag_black_list", setOf("8410"))
}
