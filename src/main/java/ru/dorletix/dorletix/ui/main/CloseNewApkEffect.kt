/*
 * Hides the new-version banner by passing TopMessage.Close to HomeScreen.newApk.
 */
package ru.dorletix.dorletix.ui.main

import kotlinx.coroutines.CoroutineScope
import ru.dorletix.dorletix.ui.main.HomeScreen.TopMessage

internal suspend fun CoroutineScope.closeNewApkEffect() {
    HomeScreen.newApk(TopMessage.Close)
}
