/*
 * Handles a failed settings load by reloading later in the given scope. Each call starts its own
 * delayed reload, and that reload is cancelled along with the scope.
 */
package ru.dorletix.dorletix.ui.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MainActivityGetSettingRetry(
    private val coroutineScope: CoroutineScope,
    private val activity: MainActivity,
) : (String) -> Unit {
    override fun invoke(it : String) {
        coroutineScope.launch {
            // Retry loading the settings after ten minutes
            kotlinx.coroutines.delay(600000);
            activity.GetSetting(coroutineScope)
        }
    }
}
