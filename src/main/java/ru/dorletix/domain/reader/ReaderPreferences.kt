/*
 * Provides the reader's display settings as preferences from the injected PreferenceStore, each
 * with a fixed key and fallback. Defaults include text size 16, line size 1.18 and theme index 0.
 * The dark mode is read through getEnum and defaults to ReaderTheme.ON_THE_DEVICE.
 */
package ru.dorletix.domain.reader

import ru.dorletix.core.preference.PreferenceStore
import ru.dorletix.core.preference.getEnum
import ru.dorletix.presentation.components.webview.ReaderTheme

class ReaderPreferences(
    private val preferenceStore: PreferenceStore,
) {
    fun textSize() = preferenceStore.getInt("pref_reader_text_size_new", 16)

    fun textAlign() = preferenceStore.getFloat("pref_reader_text_align", 1.0f)

    fun textLineSize() = preferenceStore.getFloat("pref_reader_text_line_size", 1.18f)

    fun activeTheme() = preferenceStore.getInt("pref_reader_active_theme", 0)

    fun darkMode() = preferenceStore.getEnum("pref_reader_dark_mode_theme", ReaderTheme.ON_THE_DEVICE)

    fun fontList() = preferenceStore.getString("pref_reader_fonts_list", "")

    fun colorBackground() = preferenceStore.getFloat("pref_reader_color_background", 0.0f)
}
