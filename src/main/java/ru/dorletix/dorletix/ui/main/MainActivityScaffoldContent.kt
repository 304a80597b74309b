/*
 * Builds the activity's main scaffold around a Voyager navigator. It installs exit confirmation,
 * launches a navigator setup effect, shows the current screen with the default transition and
 * passes new intents to the navigator. The constructor values come from the activity and are only
 * handed on.
 */
package ru.dorletix.dorletix.ui.main

import android.content.Context
import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import cafe.adriel.voyager.navigator.Navigator
import ru.dorletix.dorletix.presentation.util.DefaultNavigatorScreenTransition

@Suppress("ktlint:standard:function-naming")
internal class MainActivityScaffoldContent(
    private val activity: MainActivity,
    private val scaffoldInsets: WindowInsets,
    private val savedInstanceState: Bundle?,
    private val scope: CoroutineScope,
    private val context: Context,
) {
    @Composable
    operator fun invoke(navigator: Navigator) {
        activity.ConfirmExit()
        // The navigator and the setup object are the effect's keys, so the effect is relaunched
        // whenever either key changes.
        LaunchedEffect(navigator, OnCreateNavigatorEffect(activity, navigator, savedInstanceState, scope))
        Scaffold(
            contentWindowInsets = scaffoldInsets,
        ) { contentPadding ->
            Box(modifier = Modifier.padding(contentPadding).consumeWindowInsets(contentPadding)) {
                DefaultNavigatorScreenTransition(navigator)
            }
            activity.HandleOnNewIntent(context, navigator)
        }
    }
}
