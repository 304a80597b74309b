package ru.dorletix.dorletix.ui.main

import android.content.Intent
import cafe.adriel.voyager.navigator.Navigator

/**
 * Forwards each new intent to the activity with the current navigator.
 */
private class MainActivityHandleOnNewIntentCollector(private val activity: MainActivity, private val navigator: Navigator) {
    /**
     * The collector suspends until handleIntentAction returns, so the flow hands over the next
     * intent only after this one is handled.
     */
    suspend operator fun invoke(intent: Intent) {
        activity.handleIntentAction(intent, navigator)
    }
}

/**
 * The collector of the new-intent flow: hands each intent to [activity] with [navigator].
 */
internal fun HandleOnNewIntentCollect(activity: MainActivity, navigator: Navigator): suspend (Intent) -> Unit = {
    MainActivityHandleOnNewIntentCollector(activity, navigator)(it)
}
