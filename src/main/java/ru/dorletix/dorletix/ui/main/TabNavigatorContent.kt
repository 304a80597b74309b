package ru.dorletix.dorletix.ui.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import cafe.adriel.voyager.navigator.tab.Tab
import cafe.adriel.voyager.navigator.tab.TabNavigator
import ru.dorletix.dorletix.ui.main.HomeScreen.TopMessage

/**
 * Renders the content of one tab, keyed under "currentTab" so each tab keeps its own saved state.
 */
@Composable
internal fun TabNavigatorContent(
    tabNavigator: TabNavigator,
    messageState: MutableState<TopMessage?>,
    navigator: Tab,
) {
    tabNavigator.saveableState("currentTab", navigator) {
        TabNavigatorContentBody(navigator, tabNavigator, messageState)
    }
}

/**
 * The content of the tab [navigator]: its own navigator, with the home screen's event handling
 * and back handling.
 */
@Composable
internal fun TabNavigatorContentBody(
    navigator: Tab,
    tabNavigator: TabNavigator,
    messageState: MutableState<TopMessage?>,
) {
    HomeScreenContentLambda(navigator, tabNavigator, messageState)()
}
