/*
 * Reads library search values from HomeScreen.librarySearchEvent and hands each to
 * librarySearchCollector, cancelling a call still running when a newer value arrives.
 */
package ru.dorletix.dorletix.ui.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow

internal suspend fun CoroutineScope.librarySearchEffect() {
    HomeScreen.librarySearchEvent
        .receiveAsFlow()
        .collectLatest { value -> librarySearchCollector(value) }
}
