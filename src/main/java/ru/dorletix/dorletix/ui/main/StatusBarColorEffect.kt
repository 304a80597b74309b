/*
 * Makes the status bar transparent and asks for dark icons only when the background luminance is
 * above 0.5. For example, white at 1.0 gives dark icons and black at 0.0 gives light ones.
 */
package ru.dorletix.dorletix.ui.main

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import com.google.accompanist.systemuicontroller.SystemUiController
import kotlinx.coroutines.CoroutineScope

class StatusBarColorEffect(
    private val systemUiController: SystemUiController,
    private val statusBarBackgroundColor: Color,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Dark status bar icons over a light background
        systemUiController.setStatusBarColor(
            Color.Transparent,
            statusBarBackgroundColor.luminance() > 0.5,
            ColorMapper,
        )
    }
}
