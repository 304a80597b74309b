package ru.dorletix.dorletix.ui.main

import kotlinx.coroutines.flow.MutableSharedFlow
import ru.dorletix.domain.ui.model.ThemeMode

/**
 * The app's theme mode as the home screen reports it on each change of the preference; the
 * activity's content applies it. The latest mode is kept for a collector that starts later.
 */
object ThemeState {
    /**
     * replay = 1 hands the last mode to a new collector. Nothing is emitted until the first
     * report.
     */
    val theme = MutableSharedFlow<ThemeMode>(replay = 1)
}
