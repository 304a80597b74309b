/*
 * Renders the bottom navigation bar for the given tabs, delegating each item to HomeScreen's
 * NavigationBarItem with the same compact flag.
 */
package ru.dorletix.dorletix.ui.main

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.util.fastForEach
import ru.dorletix.dorletix.presentation.util.Tab

// Bottom bar body: a navigation bar with one item per tab.
@Composable
private fun RowScope.BottomBarContent(
  tabs: List<Tab>,
  compact: Boolean,
) {
  Column {
    NavigationBar(
      containerColor = NavigationBarDefaults.containerColor,
    ) {
      // fastForEach walks the list by index, so items appear in the same order as tabs.
      tabs.fastForEach { tab ->
        with(HomeScreen) {
          NavigationBarItem(tab, compact)
        }
      }
    }
  }
}
