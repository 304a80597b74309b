package ru.dorletix.dorletix.ui.main

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import cafe.adriel.voyager.navigator.tab.TabNavigator
import kotlinx.coroutines.CoroutineScope
import ru.dorletix.dorletix.presentation.util.Tab
import ru.dorletix.dorletix.ui.main.HomeScreen.TopMessage

/**
 * Wraps the home content in a Scaffold that reserves space only for the bottom navigation bar
 * inset.
 */
@Composable
internal fun HomeScaffoldSlot(
    tabNavigator: TabNavigator,
    messageState: MutableState<TopMessage?>,
    scope: CoroutineScope,
    bottomNavVisible: State<Boolean>,
    tabs: List<Tab>,
    compact: Boolean,
) {
    // Top and side insets are left for the content to handle; the padding passed down is also
    // consumed so nested layouts do not add it again.
    Scaffold(
        contentWindowInsets = WindowInsets.navigationBars.only(WindowInsetsSides.Bottom),
    ) { contentPadding ->
        HomeScaffoldContent(
            contentPadding = contentPadding,
            tabNavigator = tabNavigator,
            messageState = messageState,
            scope = scope,
            bottomNavVisible = bottomNavVisible,
            tabs = tabs,
            compact = compact,
        )
    }
}
