/*
 * Gives callers a function that returns the BasePreferences registered in Injekt.
 */
package ru.dorletix.dorletix.ui.main

import ru.dorletix.domain.base.BasePreferences
import uy.kohesive.injekt.Injekt

/**
 * [BasePreferences] injector instance provider class
 */
object BasePreferencesProvider : () -> BasePreferences {
    override fun invoke(): BasePreferences {
        // The lookup runs on each invoke.
        return Injekt.getInstance(BasePreferencesTypeReference().type)
    }
}
