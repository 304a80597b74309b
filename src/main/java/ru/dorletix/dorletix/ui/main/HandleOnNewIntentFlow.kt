package ru.dorletix.dorletix.ui.main

import android.content.Context
import cafe.adriel.voyager.navigator.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest

class HandleOnNewIntentFlow(
    private val context: Context,
    private val activity: MainActivity,
    private val navigator: Navigator,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // collectLatest cancels handling of the previous intent when a newer one arrives, so only
        // the latest intent finishes; scope is not used here.
        callbackFlow(
            HandleOnNewIntentCallbackFlow(context),
        ).collectLatest(HandleOnNewIntentCollect(activity, navigator))
    }
}

/**
 * Routes every new intent the activity gets to [MainActivity.handleIntentAction] with [navigator],
 * for as long as the calling coroutine runs.
 */
internal suspend fun CoroutineScope.handleNewIntent(context: Context, activity: MainActivity, navigator: Navigator) {
    HandleOnNewIntentFlow(context, activity, navigator)(this)
}
