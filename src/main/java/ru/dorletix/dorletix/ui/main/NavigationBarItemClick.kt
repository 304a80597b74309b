/*
 * Click handler for one bottom-bar tab, passed wherever a () -> Unit callback is expected.
 */
package ru.dorletix.dorletix.ui.main

import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.tab.TabNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.dorletix.dorletix.presentation.util.Tab

internal class NavigationBarItemClick(private val selected: Boolean, private val tabNavigator: TabNavigator, private val tab: Tab, private val scope: CoroutineScope, private val navigator: Navigator) : () -> Unit {
  override fun invoke() {
    // An unselected tab becomes the current tab right away. An already selected tab runs its
    // suspend onReselect in the given scope, so the click returns without waiting.
    if (!selected) tabNavigator.current = tab else scope.launch { tab.onReselect(navigator) }
  }
}
