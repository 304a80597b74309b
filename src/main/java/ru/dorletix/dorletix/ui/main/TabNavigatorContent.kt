package ru.dorletix.dorletix.ui.main

import Y2.c_2
import Y2.d_2
import a0.f0_2
import androidx.compose.runtime.Composable
import ru.dorletix.dorletix.ui.main.HomeScreen.TopMessage

/**
 * Renders the content of one tab, keyed under "currentTab" so each tab keeps its own saved state.
 */
@Composable
internal fun TabNavigatorContent(
    tabNavigator: d_2,
    messageState: f0_2<TopMessage?>,
    navigator: c_2,
) {
    tabNavigator.b("currentTab", navigator) {
        TabNavigatorContentBody(navigator, tabNavigator, messageState)
    }
}
