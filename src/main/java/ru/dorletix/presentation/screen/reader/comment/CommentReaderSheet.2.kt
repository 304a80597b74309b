package ru.dorletix.presentation.screen.reader.comment

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.lifecycle.DisposableEffectIgnoringConfiguration
import cafe.adriel.voyager.navigator.Navigator
import ru.dorletix.dorletix.presentation.util.DefaultNavigatorScreenTransition

internal val commentSheetNavigatorContent: @Composable (Navigator) -> Unit = { navigator ->

    // Screen transitions animated
    DefaultNavigatorScreenTransition(navigator)

    // The parent does not dispose nested navigators, so this one disposes its own screens
    if (navigator.parent?.disposeBehavior?.disposeNestedNavigators == false) {
        // Unlike a plain DisposableEffect, this one is not disposed on a configuration change such
        // as rotation.
        DisposableEffectIgnoringConfiguration {
            onDispose {
                // Screens are disposed newest first, the reverse of the order they were pushed.
                for (screen in navigator.items.asReversed()) {
                    navigator.dispose(screen)
                }
            }
        }
    }
}
