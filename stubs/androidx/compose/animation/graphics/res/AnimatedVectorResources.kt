// Stand-in for Compose's Android animatedVectorResource and rememberAnimatedVectorPainter
// (animation-graphics, not served for desktop at 1.9.3): reads the app's <animated-vector>
// drawable through LocalContext, so Robolectric's Android serves it, and paints its vector.
@file:JvmName("AndroidAnimatedVectorResources")

package androidx.compose.animation.graphics.res

import android.content.res.Resources
import androidx.annotation.DrawableRes
import androidx.compose.animation.graphics.ExperimentalAnimationGraphicsApi
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.loadVector
import org.xmlpull.v1.XmlPullParser

private const val ANDROID_NS = "http://schemas.android.com/apk/res/android"

/**
 * The animated-vector drawable [id] (or a plain <vector> drawable) as an [AnimatedImageVector].
 */
@ExperimentalAnimationGraphicsApi
@Composable
fun AnimatedImageVector.Companion.animatedVectorResource(@DrawableRes id: Int): AnimatedImageVector {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val res = context.resources
    return remember(id, context.theme, configuration) {
        AnimatedImageVector(loadVector(context.theme, res, vectorOf(res, id)))
    }
}

/**
 * A painter of [animatedImageVector]. The stand-in does not run the animators, so the vector
 * shows as its drawable stands whether or not [atEnd] is set.
 */
@ExperimentalAnimationGraphicsApi
@Composable
fun rememberAnimatedVectorPainter(animatedImageVector: AnimatedImageVector, atEnd: Boolean): Painter =
    rememberVectorPainter(animatedImageVector.imageVector)

/** The <vector> drawable that animated-vector [id] names in android:drawable; [id] itself otherwise. */
private fun vectorOf(res: Resources, @DrawableRes id: Int): Int {
    res.getXml(id).use { parser ->
        while (parser.next() != XmlPullParser.START_TAG) {
            if (parser.eventType == XmlPullParser.END_DOCUMENT) return id
        }
        if (parser.name != "animated-vector") return id
        val drawable = parser.getAttributeResourceValue(ANDROID_NS, "drawable", 0)
        require(drawable != 0) { "The animated-vector drawable $id names no android:drawable" }
        return drawable
    }
}
