// Stand-in for coil 2's Transformation (coil 2 is an Android library that is not served as a JVM
// jar): a step that changes a decoded image before it is shown, such as a blur.
package coil.transform

import android.graphics.Bitmap
import coil.size.Size

interface Transformation {
    /** Tells this transformation (with its settings) apart in the memory cache key. */
    val cacheKey: String

    suspend fun transform(input: Bitmap, size: Size): Bitmap
}
