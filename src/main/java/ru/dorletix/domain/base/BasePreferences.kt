/*
 * Reads app settings from a PreferenceStore: each accessor passes one fixed key and a default to
 * the store's typed getter, and nothing is cached here, so every call goes back to the store.
 */
package ru.dorletix.domain.base

import ru.dorletix.core.preference.PreferenceStore

/**
 * Defaults differ by key: the acra, confirm-exit, start and ads flags default to true, the other
 * flags to false, the filter to 0L and the version to 1.
 */
class BasePreferences(
    private val preferenceStore: PreferenceStore
) {

    fun acraEnabled() = preferenceStore.getBoolean("acra.enable", true)

    fun updateFilter() = preferenceStore.getLong("pref_ads_main_data_update_filter", 0L)

    fun downloadedOnly() = preferenceStore.getBoolean("pref_downloaded_only", false)

    fun authLoginUser() = preferenceStore.getBoolean("pref_auth_login", false)

    fun startAppErrorText() = preferenceStore.getString("pref_start_app_error_text", "")

    fun newVerApp() = preferenceStore.getInt("pref_version_app", 1)

    fun confirmExit() = preferenceStore.getBoolean("pref_confirm_exit", true)

    fun startApp() = preferenceStore.getBoolean("pref_start_app", true)

    fun adsStartApp() = preferenceStore.getBoolean("pref_ads_start_app", true)

    fun adsMainScrinApp() = preferenceStore.getBoolean("pref_ads_main_scrin_app", true)

    fun adsMainCatalogAds() = preferenceStore.getBoolean("pref_ads_main_catalog_app", true)
}
