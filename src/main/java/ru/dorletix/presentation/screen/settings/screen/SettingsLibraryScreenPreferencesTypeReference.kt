package ru.dorletix.presentation.screen.settings.screen

import ru.dorletix.domain.catalog.CatalogPreferences
import uy.kohesive.injekt.api.FullTypeReference

// Full generic type used to look up CatalogPreferences in Injekt
internal val catalogPreferencesTypeReference = object : FullTypeReference<CatalogPreferences>() {}
