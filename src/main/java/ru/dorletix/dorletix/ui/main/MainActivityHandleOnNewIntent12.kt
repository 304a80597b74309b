package ru.dorletix.dorletix.ui.main

import android.content.Intent
import cafe.adriel.voyager.navigator.Navigator

/**
 * Forwards each new intent to the activity with the current navigator.
 */
private class MainActivityHandleOnNewIntent12(private val activity: MainActivity, private val navigator: Navigator) {
    suspend operator fun invoke(intent: Intent) {
        activity.handleIntentAction(intent, navigator)
    }
}
