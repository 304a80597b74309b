/*
 * Loads preferences by running SettingsLibraryScreen.filter(), which refills the tag and genre
 * lists.
 */
package ru.dorletix.presentation.screen.settings.screen

    internal suspend fun loadPreferences() {
        SettingsLibraryScreen.filter()

    }
