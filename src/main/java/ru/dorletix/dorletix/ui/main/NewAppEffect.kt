/*
 * Rebuilds the banner message from its parts, so a banner that cannot be dismissed returns with
 * the same version, link, text and dontClose flag.
 */
package ru.dorletix.dorletix.ui.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ru.dorletix.dorletix.ui.main.HomeScreen.TopMessage

// Hides the banner, then shows it again after a short pause.
internal suspend fun CoroutineScope.newAppEffect(
    versionApp: Int,
    urlapp: String,
    dontClose: Boolean,
    messageApp: String,
) {
    HomeScreen.newApk(TopMessage.Close)
    delay(1000)
    HomeScreen.newApk(
        TopMessage.NewApp(
            version = versionApp,
            urlapp = urlapp,
            dontClose = dontClose,
            message = messageApp,
        )
    )
}
