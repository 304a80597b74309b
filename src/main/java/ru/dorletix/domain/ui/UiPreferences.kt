package ru.dorletix.domain.ui

import ru.dorletix.core.preference.PreferenceStore
import ru.dorletix.domain.ui.model.ThemeMode

class UiPreferences(
    private val preferenceStore: PreferenceStore,
) {
    /**
     * Stored by enum name; an unknown stored name falls back to SYSTEM.
     */
    fun themeMode() = preferenceStore.getObject(
        "pref_theme_mode_key",
        ThemeMode.SYSTEM,
        { it.name },
        { try { ThemeMode.valueOf(it) } catch (e: IllegalArgumentException) { ThemeMode.SYSTEM } },
    )

    fun themeCompactBottomBar() = preferenceStore.getBoolean("pref_theme_compact_bottom_bar", false)

    fun themeHideBottomBar() = preferenceStore.getBoolean("pref_theme_hide_bottom_bar", true)
}
