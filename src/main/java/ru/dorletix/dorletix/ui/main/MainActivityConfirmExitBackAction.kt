package ru.dorletix.dorletix.ui.main

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Back handler: on the last screen it asks to confirm exit instead of popping the only entry.
 */
private class MainActivityConfirmExitBackAction(private val exitConfirm: () -> Job): () -> Unit {
    override fun invoke() {
        // The stack size is read at each press, so the check reflects the stack at that moment.
        // The Job returned by exitConfirm is not kept.
        if (HomeScreen.navigatorPop.size == 1) {
            exitConfirm()
        } else {
            HomeScreen.navigatorPop.pop()
        }
    }
}

/**
 * The back action of [MainActivity.ConfirmExit]: pops the home navigator, and on its last screen
 * asks for a second press within two seconds instead, with [waitingConfirmation] set meanwhile.
 */
internal fun MainActivity.exitConfirmation(
    scope: CoroutineScope,
    waitingConfirmation: MutableState<Boolean>,
): () -> Unit = MainActivityConfirmExitBackAction(MainActivityConfirmExitPrompt(scope, this, waitingConfirmation))
