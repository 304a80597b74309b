/*
 * Sets the navigation bar colour on each call: a 70% opaque copy of the scrim colour when the
 * context reports that the bar needs a scrim, and transparent otherwise. Dark icons are asked for
 * only outside dark theme, and NavBarColorMapper turns any colour it is given into black.
 */
package ru.dorletix.dorletix.ui.main

import android.content.Context
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.SystemUiController
import kotlinx.coroutines.CoroutineScope
import ru.dorletix.dorletix.util.system.isNavigationBarNeedsScrim

class NavBarColorEffect(
    private val systemUiController: SystemUiController,
    private val context: Context,
    private val navbarScrimColor: Color,
    private val isSystemInDarkTheme: Boolean,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        systemUiController.setNavigationBarColor(
            when {
                // Copying with alpha 0.7f keeps the RGB of the elevated surface colour and lets
                // some of the content show through.
                context.isNavigationBarNeedsScrim() -> navbarScrimColor.copy(alpha = 0.7f)

                else -> Color.Transparent
            },
            isSystemInDarkTheme.not(),
            transformColorForLightContent = NavBarColorMapper,
        )
    }
}
