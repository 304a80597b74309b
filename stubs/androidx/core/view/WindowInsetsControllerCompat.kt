// Stand-in for androidx.core's WindowInsetsControllerCompat (an Android library that is not
// served as a JVM jar), over the platform's WindowInsetsController.
package androidx.core.view

import android.view.View
import android.view.Window
import android.view.WindowInsetsController

class WindowInsetsControllerCompat(window: Window, @Suppress("UNUSED_PARAMETER") view: View) {

    private val controller: WindowInsetsController = window.insetsController
        ?: error("The window has no insets controller")

    fun show(types: Int) = controller.show(types)

    fun hide(types: Int) = controller.hide(types)

    var systemBarsBehavior: Int
        get() = controller.systemBarsBehavior
        set(value) {
            controller.systemBarsBehavior = value
        }

    /** Dark status bar icons, for a light status bar. */
    var isAppearanceLightStatusBars: Boolean
        get() = controller.systemBarsAppearance and LIGHT_STATUS != 0
        set(value) = controller.setSystemBarsAppearance(if (value) LIGHT_STATUS else 0, LIGHT_STATUS)

    /** Dark navigation bar buttons, for a light navigation bar. */
    var isAppearanceLightNavigationBars: Boolean
        get() = controller.systemBarsAppearance and LIGHT_NAVIGATION != 0
        set(value) = controller.setSystemBarsAppearance(if (value) LIGHT_NAVIGATION else 0, LIGHT_NAVIGATION)

    companion object {
        const val BEHAVIOR_DEFAULT = WindowInsetsController.BEHAVIOR_DEFAULT
        const val BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE =
            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        private const val LIGHT_STATUS = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        private const val LIGHT_NAVIGATION = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
    }
}
