// Stand-in for appcompat's ContextThemeWrapper (an Android library that is not served as a JVM
// jar): the platform's wrapper that lays a theme over a context.
package androidx.appcompat.view

import android.content.Context

open class ContextThemeWrapper(base: Context?, themeResId: Int) :
    android.view.ContextThemeWrapper(base, themeResId)
