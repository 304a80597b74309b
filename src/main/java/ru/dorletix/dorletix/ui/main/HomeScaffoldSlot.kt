package ru.dorletix.dorletix.ui.main

import android.content.res.Configuration
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalConfiguration
import cafe.adriel.voyager.navigator.tab.TabNavigator
import kotlinx.coroutines.CoroutineScope
import ru.dorletix.domain.ui.UiPreferences
import ru.dorletix.domain.ui.model.TabletUiMode
import ru.dorletix.dorletix.presentation.util.Tab
import ru.dorletix.dorletix.ui.main.HomeScreen.TopMessage
import ru.dorletix.presentation.util.collectAsState
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * Wraps the home content in a Scaffold that reserves space only for the bottom navigation bar
 * inset. On a tablet layout the navigation rail stands beside the content in place of the bottom
 * bar.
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
    val tabletUi = isTabletUi()
    // Top and side insets are left for the content to handle; the padding passed down is also
    // consumed so nested layouts do not add it again.
    Scaffold(
        contentWindowInsets = WindowInsets.navigationBars.only(WindowInsetsSides.Bottom),
    ) { contentPadding ->
        Row {
            if (tabletUi) HomeScreen.HomeNavigationRail(tabs)
            HomeScaffoldContent(
                contentPadding = contentPadding,
                tabNavigator = tabNavigator,
                messageState = messageState,
                scope = scope,
                bottomNavVisible = bottomNavVisible,
                tabs = tabs,
                compact = compact,
                tabletUi = tabletUi,
            )
        }
    }
}

/** Whether the tablet mode setting asks for the navigation rail: a wide window (600 dp and more) when automatic. */
@Composable
private fun isTabletUi(): Boolean {
    val mode by Injekt.get<UiPreferences>().tabletUiMode().collectAsState()
    val configuration = LocalConfiguration.current
    return when (mode) {
        TabletUiMode.AUTOMATIC -> configuration.screenWidthDp >= 600
        TabletUiMode.ALWAYS -> true
        TabletUiMode.LANDSCAPE -> configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        TabletUiMode.NEVER -> false
    }
}
