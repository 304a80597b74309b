/*
 * Injekt FullTypeReference subclass that captures the UserPreferences type for registry lookups.
 */
package ru.dorletix.dorletix.ui.main.adminpanel

import ru.dorletix.domain.user.UserPreferences
import uy.kohesive.injekt.api.FullTypeReference

class UserPreferencesTypeRef : FullTypeReference<UserPreferences>()
