package ru.dorletix.dorletix.presentation.util

import cafe.adriel.voyager.navigator.Navigator

/**
 * A bottom-bar tab of the home screen: a Voyager tab that also hears when the user taps it again
 * while it is shown.
 */
interface Tab : cafe.adriel.voyager.navigator.tab.Tab {

    /**
     * Called when the tab is tapped while it is already the current one; [navigator] is the
     * navigator the home screen shows. Does nothing unless the tab overrides it.
     */
    suspend fun onReselect(navigator: Navigator) {}
}
