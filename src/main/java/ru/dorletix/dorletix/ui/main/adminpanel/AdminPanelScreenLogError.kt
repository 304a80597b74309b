/*
 * Adapts a CoroutineScope into a (String) -> Unit that writes each message to logcat at ERROR
 * priority.
 */
package ru.dorletix.dorletix.ui.main.adminpanel

import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat

internal class AdminPanelScreenLogError(
    private val scope: CoroutineScope,
) : (String) -> Unit {
    override fun invoke(message: String) {
        scope.logcat(LogPriority.ERROR) { message }
    }
}
