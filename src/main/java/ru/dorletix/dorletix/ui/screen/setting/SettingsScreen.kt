/*
 * Hosts the settings section as its own nested Voyager navigator. Constructor flags choose whether
 * it starts on the main, advanced or appearance settings screen, and its content receives a
 * back-press handler through LocalBackPress.
 */
package ru.dorletix.dorletix.ui.screen.setting

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import ru.dorletix.presentation.screen.settings.screen.SettingsAdvancedScreen
import ru.dorletix.presentation.screen.settings.screen.SettingsAppearanceScreen
import ru.dorletix.presentation.screen.settings.screen.SettingsMainScreen
import ru.dorletix.dorletix.presentation.util.DefaultNavigatorScreenTransition
import ru.dorletix.dorletix.presentation.util.LocalBackPress

/**
 * If both flags are true, toAbout is checked first in Content, so the advanced screen opens.
 */
class SettingsScreen(
    val toAbout: Boolean = false,
    val toView: Boolean = false,
): Screen {

    companion object {
        fun toMainScreen() = SettingsScreen()
        /**
         * Sets toAbout, so Content starts the nested stack on SettingsAdvancedScreen.
         */
        fun toInternetScreen() = SettingsScreen(toAbout = true)
        fun toVisibleScreen() = SettingsScreen(toView = true)
    }

    @Composable
    override fun Content() {
        // Read before the nested Navigator is built, because inside it LocalNavigator resolves to
        // the nested one, and the back handler needs this outer navigator.
        val parentNavigator = LocalNavigator.currentOrThrow

        Navigator(
            screen = when {
                toAbout -> SettingsAdvancedScreen
                toView -> SettingsAppearanceScreen
                else -> SettingsMainScreen
            },
        ) { navigator ->
            // Back press pops the nested settings navigator first, then falls back to the parent one
            CompositionLocalProvider(LocalBackPress provides {
                if (navigator.canPop) {
                    navigator.pop()
                } else {
                    parentNavigator.pop()
                }
            }) {
                DefaultNavigatorScreenTransition(navigator = navigator)
            }
        }
    }
}
