/*
 * Wraps the activity's confirm-exit composable so it can be invoked as a function object.
 */
package ru.dorletix.dorletix.ui.main

import androidx.compose.runtime.Composable

private class MainActivityConfirmExit2(private val activity: MainActivity) {
    @Composable
    operator fun invoke() {
        activity.ConfirmExit()
    }
}
