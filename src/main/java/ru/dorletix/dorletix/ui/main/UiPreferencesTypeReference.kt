/*
 * Captures the full generic type UiPreferences for Injekt lookups by type reference.
 */
package ru.dorletix.dorletix.ui.main

import ru.dorletix.domain.ui.UiPreferences
import uy.kohesive.injekt.api.FullTypeReference

class UiPreferencesTypeReference : FullTypeReference<UiPreferences>()
