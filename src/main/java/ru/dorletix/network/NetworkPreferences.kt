package ru.dorletix.network

import ru.dorletix.core.preference.PreferenceStore
import ru.dorletix.network.api.ApiService

/**
 * endpoint falls back to ApiService.ENDPOINT while nothing is stored under its key.
 */
class NetworkPreferences(
    private val preferenceStore: PreferenceStore,
) {
    /**
     * The address every API call goes to.
     */
    fun endpoint() = preferenceStore.getString("pref_network_endpoint", ApiService.ENDPOINT)
}
