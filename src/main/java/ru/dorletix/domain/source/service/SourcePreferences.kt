package ru.dorletix.domain.source.service

import ru.dorletix.core.preference.AndroidPreferenceStore

/**
 * Registered for the source settings; nothing reads a source setting yet.
 */
class SourcePreferences(
    private val preferenceStore: AndroidPreferenceStore,
)
