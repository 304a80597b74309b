// Stand-in for Compose's AnimatedImageVector (animation-graphics, not served for desktop at
// 1.9.3): an <animated-vector> drawable as the vector it animates.
package androidx.compose.animation.graphics.vector

import androidx.compose.animation.graphics.ExperimentalAnimationGraphicsApi
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The vector of an animated-vector drawable. The stand-in keeps the vector only; its targets'
 * animators are not read.
 */
@ExperimentalAnimationGraphicsApi
@Immutable
class AnimatedImageVector internal constructor(val imageVector: ImageVector) {
    companion object
}
