/*
 * Suspending function value that ignores the selected set and always returns true.
 */
package ru.dorletix.presentation.screen.settings

val preferenceItemMultiSelectListPreference2: suspend (Set<String>) -> Boolean = {
        newValue ->
        true
    }
