package ru.dorletix.dorletix.ui.main

import ru.dorletix.domain.base.BasePreferences
import uy.kohesive.injekt.api.FullTypeReference

/**
 * [BasePreferences] type reference
 */
class BasePreferencesTypeReference : FullTypeReference<BasePreferences>()
