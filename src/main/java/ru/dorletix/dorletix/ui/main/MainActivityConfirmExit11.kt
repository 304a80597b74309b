package ru.dorletix.dorletix.ui.main

import kotlinx.coroutines.Job

/**
 * Back handler: on the last screen it asks to confirm exit instead of popping the only entry.
 */
private class MainActivityConfirmExit11(private val exitConfirm: () -> Job): () -> Unit {
    override fun invoke() {
        if (HomeScreen.navigatorPop.size == 1) {
            exitConfirm()
        } else {
            HomeScreen.navigatorPop.pop()
        }
    }
}
