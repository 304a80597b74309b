// Stand-in for androidx.core's WindowCompat (an Android library that is not served as a JVM jar).
package androidx.core.view

import android.view.View
import android.view.Window

object WindowCompat {

    /** Whether the window's content is laid out inside the system bars (true) or behind them. */
    @JvmStatic
    fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows)
    }

    @JvmStatic
    fun getInsetsController(window: Window, view: View): WindowInsetsControllerCompat =
        WindowInsetsControllerCompat(window, view)
}
