package ru.dorletix.dorletix.ui.main

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.tab.TabDisposable
import cafe.adriel.voyager.navigator.tab.TabNavigator
import ru.dorletix.dorletix.presentation.util.Tab

/**
 * Holds a fixed tab list and hands it to Voyager's TabDisposable for the given tab navigator.
 */
private class HomeScreenContent(
    private val tabs: List<Tab>
) {

    @Composable
    operator fun invoke(navigator: TabNavigator) {
        // The tab list is fixed when the object is built and handed to TabDisposable on every
        // recomposition.
        TabDisposable(navigator, tabs)
    }
}
