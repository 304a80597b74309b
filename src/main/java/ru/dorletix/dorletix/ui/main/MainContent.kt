package ru.dorletix.dorletix.ui.main

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import cafe.adriel.voyager.navigator.Navigator
import kotlinx.coroutines.CoroutineScope
import ru.dorletix.domain.ui.UiPreferences
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The content [MainActivity] sets: it applies the theme mode the home screen reports through
 * [ThemeState] (the stored mode until the first report), then shows the sign-in gate and the home
 * screen.
 */
@Composable
internal fun MainContent(activity: MainActivity, savedInstanceState: Bundle?) {
    // remember keeps one instance across recompositions rather than looking it up again each time.
    val uiPreferences = remember { Injekt.get<UiPreferences>() }
    // The stored mode is only the initial value. Later changes arrive only through ThemeState,
    // whose replay also hands over a mode reported before collection started.
    applyThemeMode(ThemeState.theme.collectAsState(uiPreferences.themeMode().get()))
    SetComposeContentOuterContent(activity, savedInstanceState).content()
}

/**
 * The content of the start navigator: the exit confirmation, the start-up effect, the screens of
 * [navigator] and the handling of new intents.
 */
@Composable
internal fun MainActivityStartupContent(
    activity: MainActivity,
    insetsColor: WindowInsets,
    savedInstanceState: Bundle?,
    scope: CoroutineScope,
    context: Context,
    navigator: Navigator,
) {
    MainActivityScaffoldContent(activity, insetsColor, savedInstanceState, scope, context)(navigator)
}

/**
 * Shown instead of the app when the server's settings turn the start off: their error text.
 */
@Composable
internal fun MainActivityFallbackContent(activity: MainActivity, contentPadding: PaddingValues) {
    MainActivityEmptyContent(activity)(contentPadding)
}
