// Stand-in for androidx.webkit's WebViewFeature (an Android library that is not served as a JVM
// jar): a feature counts as supported when the platform's WebSettings has it on this API level.
package androidx.webkit

import android.os.Build

object WebViewFeature {
    const val FORCE_DARK = "FORCE_DARK"
    const val ALGORITHMIC_DARKENING = "ALGORITHMIC_DARKENING"

    @JvmStatic
    fun isFeatureSupported(feature: String): Boolean = when (feature) {
        ALGORITHMIC_DARKENING -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        FORCE_DARK -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        else -> false
    }
}
