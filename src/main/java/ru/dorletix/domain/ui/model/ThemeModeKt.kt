/*
 * Maps a ThemeMode onto AppCompat's default night mode, which applies to the whole app, and SYSTEM
 * defers to the device setting. Java callers see this file's function on the class ThemeModeKt.
 */
@file:JvmName("ThemeModeKt")

package ru.dorletix.domain.ui.model

import androidx.appcompat.app.AppCompatDelegate

fun setAppCompatDelegateThemeMode(themeMode: ThemeMode) {
    AppCompatDelegate.setDefaultNightMode(
        when (themeMode) {
            ThemeMode.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
            ThemeMode.DARK -> AppCompatDelegate.MODE_NIGHT_YES
            ThemeMode.SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        },
    )
}
