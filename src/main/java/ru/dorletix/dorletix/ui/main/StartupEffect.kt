package ru.dorletix.dorletix.ui.main

import android.os.Bundle
import cafe.adriel.voyager.navigator.Navigator
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import ru.dorletix.dorletix.ui.screen.ads.AdsScreen

class StartupEffect(
    private val activity: MainActivity,
    private val navigator: Navigator,
    private val savedInstanceState: Bundle?,
    private val scopeOuter: CoroutineScope,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Assigned before the restore check, so the activity gets the current navigator even after
        // recreation.
        activity.navigator = navigator

        // Skip startup handling when the activity is being restored
        if (savedInstanceState != null) return

        // The launch intent is handled before the ads screen, so the ads screen ends up on top of
        // whatever the intent opened.
        activity.handleIntentAction(
            activity.intent,
            navigator,
        )
        if (activity.preferences.adsStartApp().get()) {
            try {
                navigator.push(AdsScreen())
            } catch (e: Exception) {
                scope.logcat(LogPriority.ERROR) { e.asLog() }
            }
        }
        // Updates run in the outer scope, so they are not cancelled together with this effect.
        activity.bookmarkRepository.updateBookmark(scopeOuter)
        activity.mainScreenRepository.updateFilter(scopeOuter)
    }
}

/**
 * The start-up effect of the start navigator, as a LaunchedEffect block: [StartupEffect] with
 * [scope] as the scope its updates run in.
 */
internal fun OnCreateNavigatorEffect(
    activity: MainActivity,
    navigator: Navigator,
    savedInstanceState: Bundle?,
    scope: CoroutineScope,
): suspend CoroutineScope.() -> Unit = {
    StartupEffect(activity, navigator, savedInstanceState, scope)(this)
}
