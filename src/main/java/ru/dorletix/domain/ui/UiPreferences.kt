package ru.dorletix.domain.ui

import ru.dorletix.core.preference.PreferenceStore
import ru.dorletix.core.preference.getEnum
import ru.dorletix.domain.mainscreen.model.DisplayMode
import ru.dorletix.domain.ui.model.TabletUiMode
import ru.dorletix.domain.ui.model.ThemeMode

/**
 * The app's look settings, kept in [preferenceStore]. The key strings are what is stored, so
 * renaming one loses the saved value.
 */
class UiPreferences(
    private val preferenceStore: PreferenceStore,
) {
    /**
     * Stored by enum name; an unknown stored name falls back to SYSTEM.
     */
    fun themeMode() = preferenceStore.getEnum("pref_theme_mode_key", ThemeMode.SYSTEM)

    /**
     * False by default. Hiding the bottom bar below defaults to true.
     */
    fun themeCompactBottomBar() = preferenceStore.getBoolean("pref_theme_compact_bottom_bar", false)

    fun themeHideBottomBar() = preferenceStore.getBoolean("pref_theme_hide_bottom_bar", true)

    /** How the lists of books are laid out: the catalog, the search, the tops, the bookmarks and a user's books. */
    fun displayMode() = preferenceStore.getObject(
        "pref_display_mode_library",
        DisplayMode.default,
        DisplayMode.Serializer::serialize,
        DisplayMode.Serializer::deserialize,
    )

    /** The grid columns of those lists in each orientation; 0 fits as many as the width takes. */
    fun portraitColumns() = preferenceStore.getInt("pref_library_columns_portrait", 0)

    /**
     * Like portrait, 0 fits as many columns as the width takes.
     */
    fun landscapeColumns() = preferenceStore.getInt("pref_library_columns_landscape", 0)

    /** When the home screen shows the navigation rail in place of the bottom bar. */
    fun tabletUiMode() = preferenceStore.getEnum("pref_tablet_ui_mode", TabletUiMode.AUTOMATIC)
}
