package ru.dorletix.dorletix.ui.main

import V2.m_2
import Y2.d_2
import a0.f0_2
import a0.i1_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import kotlinx.coroutines.CoroutineScope
import ru.dorletix.dorletix.presentation.util.Tab
import ru.dorletix.dorletix.ui.main.HomeScreen.TopMessage

/**
 * Makes navigatorGlobal available to everything below through the composition local given by
 * m_2.a, so tabs reach the global navigator without passing it on.
 */
@Composable
internal fun HomeNavigatorContent(
    tabNavigator: d_2,
    navigatorGlobal: V2.d_2,
    messageState: f0_2<TopMessage?>,
    scope: CoroutineScope,
    bottomNavVisible: i1_2<Boolean>,
    tabs: List<Tab>,
    compact: Boolean,
) {
    CompositionLocalProvider(m_2.a.a(navigatorGlobal)) {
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
