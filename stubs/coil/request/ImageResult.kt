// Stand-in for coil 2's ImageResult, SuccessResult and ErrorResult (coil 2 is an Android library
// that is not served as a JVM jar): the outcome of ImageLoader.execute.
package coil.request

import android.graphics.drawable.Drawable

/**
 * SuccessResult lacks coil's dataSource and cache keys.
 */
sealed class ImageResult {
    abstract val drawable: Drawable?
    abstract val request: ImageRequest
}

/** The loaded image, as a BitmapDrawable. */
class SuccessResult(
    override val drawable: Drawable,
    override val request: ImageRequest,
) : ImageResult()

class ErrorResult(
    override val drawable: Drawable?,
    override val request: ImageRequest,
    val throwable: Throwable,
) : ImageResult()
