/*
 * Copies each bottom-nav visibility event from HomeScreen into the produced state at once, then
 * saves it to a UI preference after a short pause.
 */
package ru.dorletix.dorletix.ui.main

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import ru.dorletix.domain.ui.UiPreferences

private suspend fun ProduceStateScope<Boolean>.observeBottomNavVisible(uiPref: UiPreferences) {
  // collectLatest cancels a pending delay when a newer event arrives, so in a quick burst only the
  // last value is saved.
  HomeScreen.showBottomNavEvent.receiveAsFlow().collectLatest { visible ->
    value = visible
    delay(100)
    uiPref.themeHideBottomBar().set(visible)
  }
}
