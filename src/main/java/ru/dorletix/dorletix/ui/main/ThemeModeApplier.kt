/*
 * Applies the chosen theme mode through AppCompatDelegate whenever the observed state changes.
 */
package ru.dorletix.dorletix.ui.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import ru.dorletix.domain.ui.model.ThemeMode
import ru.dorletix.domain.ui.model.setAppCompatDelegateThemeMode

@Composable
internal fun applyThemeMode(themeMode: State<ThemeMode>) {
  // The effect is keyed on the mode value, so it runs again only when the mode changes, not on
  // every recomposition.
  LaunchedEffect(themeMode.value) {
    setAppCompatDelegateThemeMode(themeMode.value)
  }
}
