// Stand-in for androidx.webkit's WebSettingsCompat (an Android library that is not served as a
// JVM jar): the dark-page settings, passed to the platform's WebSettings.
package androidx.webkit

import android.webkit.WebSettings

object WebSettingsCompat {
    @Suppress("DEPRECATION")
    const val FORCE_DARK_OFF = WebSettings.FORCE_DARK_OFF

    @Suppress("DEPRECATION")
    const val FORCE_DARK_ON = WebSettings.FORCE_DARK_ON

    /**
     * No feature check here; androidx throws UnsupportedOperationException where the feature is
     * unsupported.
     */
    @JvmStatic
    fun setAlgorithmicDarkeningAllowed(settings: WebSettings, allow: Boolean) {
        settings.isAlgorithmicDarkeningAllowed = allow
    }

    @JvmStatic
    fun setForceDark(settings: WebSettings, forceDarkMode: Int) {
        @Suppress("DEPRECATION")
        settings.forceDark = forceDarkMode
    }
}
