// Stand-in for appcompat's AppCompatResources (an Android library that is not served as a JVM
// jar): the platform loads vector drawables itself on every API level the app runs on.
package androidx.appcompat.content.res

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

object AppCompatResources {

    /** The drawable for resId in the context's theme, or null when there is none. */
    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes resId: Int): Drawable? =
        try {
            // A missing resource gives null here; AppCompat throws.
            context.getDrawable(resId)
        } catch (e: android.content.res.Resources.NotFoundException) {
            null
        }
}
