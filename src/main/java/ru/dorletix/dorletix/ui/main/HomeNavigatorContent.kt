/*
 * Forms the top of the home screen's layout chain. It makes the global navigator available, then
 * passes every other argument unchanged to HomeScaffoldSlot, which builds the scaffold, the tab
 * content and the banner.
 */
package ru.dorletix.dorletix.ui.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.tab.TabNavigator
import kotlinx.coroutines.CoroutineScope
import ru.dorletix.dorletix.presentation.util.Tab
import ru.dorletix.dorletix.ui.main.HomeScreen.TopMessage

/**
 * Makes navigatorGlobal available to everything below through the composition local given by
 * LocalNavigator, so tabs reach the global navigator without passing it on.
 */
@Composable
internal fun HomeNavigatorContent(
    tabNavigator: TabNavigator,
    navigatorGlobal: Navigator,
    messageState: MutableState<TopMessage?>,
    scope: CoroutineScope,
    bottomNavVisible: State<Boolean>,
    tabs: List<Tab>,
    compact: Boolean,
) {
    // A provider deeper in the tree overrides this value for its own subtree, so only code with no
    // nearer provider sees navigatorGlobal.
    CompositionLocalProvider(LocalNavigator provides navigatorGlobal) {
        HomeScaffoldSlot(
            tabNavigator = tabNavigator,
            messageState = messageState,
            scope = scope,
            bottomNavVisible = bottomNavVisible,
            tabs = tabs,
            compact = compact,
        )
    }
}
