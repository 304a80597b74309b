/*
 * Pushes a new AdsScreen onto the navigator. Any Exception thrown by the push is caught and logged
 * at error level, so a failed navigation does not reach the caller.
 */
package ru.dorletix.dorletix.ui.main

import cafe.adriel.voyager.navigator.Navigator
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import ru.dorletix.dorletix.ui.screen.ads.AdsScreen

class OpenAdsFullScreenAction(
    private val navigator: Navigator,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            navigator.push(AdsScreen())
        } catch (e: Exception) {
            // The log call is made on the passed scope, not on this action object.
            scope.logcat(LogPriority.ERROR) { e.asLog() }
        }
    }
}

/**
 * Opens the start-up ads screen on [navigator]; a failure is logged.
 */
internal suspend fun CoroutineScope.openAdsFullScreen(navigator: Navigator) {
    OpenAdsFullScreenAction(navigator)(this)
}
