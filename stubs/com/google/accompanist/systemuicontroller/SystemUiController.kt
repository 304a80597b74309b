// Stand-in for accompanist's system UI controller (an Android library that is not served as a
// JVM jar): sets the colours and icon shades of the status and navigation bars of the window of
// the activity that shows the content.
package com.google.accompanist.systemuicontroller

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Accompanist's controller also has setSystemBarsColor, bar visibility and dark-content
 * properties; this stub has only the two setters.
 */
@Stable
interface SystemUiController {

    /**
     * Colours the status bar; darkIcons asks for dark icons. Where the bar can't show dark icons,
     * transformColorForLightContent picks the colour behind light ones.
     */
    fun setStatusBarColor(
        color: Color,
        darkIcons: Boolean = color.luminance() > 0.5f,
        transformColorForLightContent: (Color) -> Color = BlackScrim,
    )

    /**
     * Accompanist's version takes navigationBarContrastEnforced as its third parameter; this stub
     * lacks it.
     */
    fun setNavigationBarColor(
        color: Color,
        darkIcons: Boolean = color.luminance() > 0.5f,
        transformColorForLightContent: (Color) -> Color = BlackScrim,
    )
}

private val BlackScrim: (Color) -> Color = { original -> Color(0f, 0f, 0f, 0.3f).compositeOver(original) }

private fun Color.compositeOver(background: Color): Color {
    val a = alpha + background.alpha * (1 - alpha)
    if (a == 0f) return Color.Transparent
    fun mix(top: Float, bottom: Float) = (top * alpha + bottom * background.alpha * (1 - alpha)) / a
    return Color(mix(red, background.red), mix(green, background.green), mix(blue, background.blue), a)
}

@Composable
fun rememberSystemUiController(window: Window? = null): SystemUiController {
    val view = LocalView.current
    val barsWindow = window ?: view.context.findWindow()
    return remember(view, barsWindow) { WindowSystemUiController(view, barsWindow) }
}

private tailrec fun Context.findWindow(): Window? = when (this) {
    is Activity -> window
    is ContextWrapper -> baseContext.findWindow()
    else -> null
}

private class WindowSystemUiController(private val view: View, private val window: Window?) : SystemUiController {

    private val insets = window?.let { WindowCompat.getInsetsController(it, view) }

    override fun setStatusBarColor(color: Color, darkIcons: Boolean, transformColorForLightContent: (Color) -> Color) {
        val controller = insets ?: return
        controller.isAppearanceLightStatusBars = darkIcons
        val shown = if (darkIcons && !controller.isAppearanceLightStatusBars) transformColorForLightContent(color) else color
        @Suppress("DEPRECATION")
        window!!.statusBarColor = shown.toArgb()
    }

    override fun setNavigationBarColor(color: Color, darkIcons: Boolean, transformColorForLightContent: (Color) -> Color) {
        val controller = insets ?: return
        controller.isAppearanceLightNavigationBars = darkIcons
        val shown = if (darkIcons && !controller.isAppearanceLightNavigationBars) transformColorForLightContent(color) else color
        @Suppress("DEPRECATION")
        window!!.navigationBarColor = shown.toArgb()
    }
}
