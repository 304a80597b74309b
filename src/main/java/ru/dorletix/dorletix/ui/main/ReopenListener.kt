/*
 * Launches a child coroutine that pops the navigator to its root on each reopenScreenEvent,
 * returning at once while collection lasts as long as the scope.
 */
package ru.dorletix.dorletix.ui.main

import cafe.adriel.voyager.navigator.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.onReopenEvent(navigator: Navigator) {
    launch {
        HomeScreen.reopenScreenEvent.receiveAsFlow().collectLatest { _ ->
            navigator.popUntilRoot()
        }
    }
}
