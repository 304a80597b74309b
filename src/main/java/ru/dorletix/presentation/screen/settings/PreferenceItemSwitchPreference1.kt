/*
 * Suspending function value that ignores the new Boolean and always returns true.
 */
package ru.dorletix.presentation.screen.settings

val preferenceItemSwitchPreference1: suspend (Boolean) -> Boolean = { newValue ->
        true
    }
