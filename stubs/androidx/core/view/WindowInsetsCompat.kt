// Stand-in for androidx.core's WindowInsetsCompat (an Android library that is not served as a JVM
// jar): only the inset type masks, which are the platform's.
package androidx.core.view

import android.view.WindowInsets

class WindowInsetsCompat private constructor() {

    object Type {
        @JvmStatic
        fun statusBars(): Int = WindowInsets.Type.statusBars()

        @JvmStatic
        fun navigationBars(): Int = WindowInsets.Type.navigationBars()

        @JvmStatic
        fun systemBars(): Int = WindowInsets.Type.systemBars()
    }
}
