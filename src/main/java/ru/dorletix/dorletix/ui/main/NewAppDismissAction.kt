/*
 * Decides what the banner's dismiss action does. A closable banner is simply closed. One with
 * dontClose set is closed and then shown again by newAppEffect.
 */
package ru.dorletix.dorletix.ui.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.dorletix.core.util.launchNonCancellable

internal fun newAppDismissAction(
    dontClose: Boolean,
    scope: CoroutineScope,
    versionApp: Int,
    urlapp: String,
    messageApp: String,
) {
    if (!dontClose) {
        scope.launch {
            closeNewApkEffect()
        }
    } else {
        scope.launchNonCancellable {
            newAppEffect(
                versionApp = versionApp,
                urlapp = urlapp,
                dontClose = dontClose,
                messageApp = messageApp,
            )
        }
    }
}
