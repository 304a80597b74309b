/*
 * Suspending function value that ignores the given string and always returns true.
 */
package ru.dorletix.presentation.screen.settings

val preferenceItemTextPreference1: suspend (String) -> Boolean = { newValue ->
            true
        }
