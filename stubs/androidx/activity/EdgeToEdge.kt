// Stand-in for androidx.activity's enableEdgeToEdge and SystemBarStyle (an Android library that
// is not served as a JVM jar): the window draws behind the system bars, whose colours and icon
// shades follow the given styles and the dark mode of the resources.
package androidx.activity

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import androidx.core.view.WindowCompat

/**
 * Only auto is offered here; the library's SystemBarStyle also has light and dark.
 */
class SystemBarStyle private constructor(
    private val lightScrim: Int,
    private val darkScrim: Int,
    internal val detectDarkMode: (Resources) -> Boolean,
) {
    internal fun scrim(isDark: Boolean) = if (isDark) darkScrim else lightScrim

    companion object {
        /** Light or dark by the resources: lightScrim with dark icons, darkScrim with light icons. */
        @JvmStatic
        @JvmOverloads
        fun auto(
            lightScrim: Int,
            darkScrim: Int,
            detectDarkMode: (Resources) -> Boolean = { resources ->
                (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES
            },
        ): SystemBarStyle = SystemBarStyle(lightScrim, darkScrim, detectDarkMode)
    }
}

/** Half-see-through scrims behind the navigation bar, so its buttons stay readable. */
private val LightNavigationScrim = Color.argb(0xE6, 0xFF, 0xFF, 0xFF)
private val DarkNavigationScrim = Color.argb(0x80, 0x1B, 0x1B, 0x1B)

@JvmOverloads
fun ComponentActivity.enableEdgeToEdge(
    statusBarStyle: SystemBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
    navigationBarStyle: SystemBarStyle = SystemBarStyle.auto(LightNavigationScrim, DarkNavigationScrim),
) {
    val view = window.decorView
    val statusBarIsDark = statusBarStyle.detectDarkMode(view.resources)
    val navigationBarIsDark = navigationBarStyle.detectDarkMode(view.resources)
    WindowCompat.setDecorFitsSystemWindows(window, false)
    @Suppress("DEPRECATION")
    window.statusBarColor = statusBarStyle.scrim(statusBarIsDark)
    @Suppress("DEPRECATION")
    window.navigationBarColor = navigationBarStyle.scrim(navigationBarIsDark)
    val controller = WindowCompat.getInsetsController(window, view)
    controller.isAppearanceLightStatusBars = !statusBarIsDark
    controller.isAppearanceLightNavigationBars = !navigationBarIsDark
}
