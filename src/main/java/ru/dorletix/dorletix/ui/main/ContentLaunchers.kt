/*
 * Starts the caller's content job and, beside it, a collector that pushes each screen sent on
 * HomeScreen.openScreenEvent onto the global navigator.
 */
package ru.dorletix.dorletix.ui.main

import cafe.adriel.voyager.navigator.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

private suspend fun CoroutineScope.launchContentJobs(
  navigatorGlobal: Navigator,
  contentJob: suspend CoroutineScope.() -> Unit,
) {
  // Both jobs are children of the receiver scope and run concurrently, so cancelling that scope
  // stops them both.
  launch(block = contentJob)
  launch {
    HomeScreen.openScreenEvent.receiveAsFlow().collectLatest { screen ->
      navigatorGlobal.push(screen)
    }
  }
}
