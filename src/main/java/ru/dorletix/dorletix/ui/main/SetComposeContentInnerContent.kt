/*
 * Builds the root Compose content of the main activity. Keyed effects set the status and
 * navigation bar colours. An unauthorised user is sent to AuthActivity and the activity finishes.
 * After that, the collected startApp preference picks one of two branches: a Voyager navigator
 * that starts at HomeScreen and shows the startup content, or a Scaffold with the fallback
 * content. Because the preference is read as state, changing it recomposes into the other branch.
 */
package ru.dorletix.dorletix.ui.main

import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.NavigatorDisposeBehavior
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.dorletix.dorletix.ui.screen.auth.AuthActivity
import ru.dorletix.presentation.util.collectAsState

class SetComposeContentInnerContent(
    private val activity: MainActivity,
    private val savedInstanceState: Bundle?,
) {

    @Composable
    fun content() {
        val colorScheme = MaterialTheme.colorScheme

        val statusBarBackgroundColor = colorScheme.surface
        val systemUiController = rememberSystemUiController()
        val isSystemInDarkTheme = isSystemInDarkTheme()

        val scope = rememberCoroutineScope()
        val context = LocalContext.current
        // The effect is keyed on the controller and the surface colour, so switching theme changes
        // the surface and the effect runs again, which re-evaluates icon darkness.
        LaunchedEffect(systemUiController, statusBarBackgroundColor) {
            StatusBarColorEffect(
                systemUiController,
                statusBarBackgroundColor,
            )(this)
        }

        // The navigation bar base is the surface tinted at 3.dp tonal elevation. NavBarColorEffect
        // uses it only when a scrim is needed.
        val navbarColor = MaterialTheme.colorScheme.surfaceColorAtElevation(3.dp)
        activity.GetSetting(scope)
        // Dark theme is also a key, because the choice of dark icons depends on it.
        LaunchedEffect(systemUiController, isSystemInDarkTheme, navbarColor) {
            NavBarColorEffect(systemUiController, context, navbarColor, isSystemInDarkTheme)(this)
        }

        val isUserAuthorized = activity.preferences.authLoginUser().get()
        // Users who are not logged in are sent to the auth screen
        if (!isUserAuthorized) {
            // finish() below removes MainActivity, so AuthActivity does not return to it.
            // Composition still continues below during this pass, because finish only schedules
            // the end of the activity.
            Intent(activity, AuthActivity::class.java).also {
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }.also(activity::startActivity)

            activity.finish()
        }

        // Only the top side of the status bar insets is kept, so the content pads the top and not
        // the bottom.
        val insets = WindowInsets.statusBars
        val insetsColor =
            insets.only(WindowInsetsSides.Top)
        if (activity.preferences.startApp().collectAsState().value) {
            // In Voyager, NavigatorDisposeBehavior(false, true) keeps nested navigators and
            // disposes the steps that are popped.
            Navigator(
                HomeScreen,
                NavigatorDisposeBehavior(false, true),
            ) {
                MainActivityStartupContent(
                    activity = activity,
                    insetsColor = insetsColor,
                    savedInstanceState = savedInstanceState,
                    scope = scope,
                    context = context,
                    navigator = it,
                )
            }
        } else {
            // The Scaffold turns the top status bar inset into the content padding that it passes
            // to the fallback screen.
            Scaffold(contentWindowInsets = insetsColor) {
                MainActivityFallbackContent(
                    activity = activity,
                    contentPadding = it,
                )
            }
        }
    }
}
