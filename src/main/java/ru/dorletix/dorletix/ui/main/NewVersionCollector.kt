package ru.dorletix.dorletix.ui.main

import a0.MutableState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow

private suspend fun newVersionCollector(messageState: MutableState<HomeScreen.TopMessage>) {
    // Each received message replaces the shown one, so only the latest version notice is kept.
    HomeScreen.newVersionApk.receiveAsFlow().collectLatest { newMessage: HomeScreen.TopMessage ->
        messageState.value = newMessage
    }
}
