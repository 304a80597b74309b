// Stand-in for coil 2's ImageRequest (coil 2 is an Android library that is not served as a JVM
// jar): what to load (a URL, file, Uri or drawable id) and the transformations to apply.
package coil.request

import android.content.Context
import coil.transform.Transformation

class ImageRequest private constructor(
    val context: Context,
    val data: Any?,
    val transformations: List<Transformation>,
    val allowHardware: Boolean,
) {
    /** Names the decoded, transformed image in the memory cache. */
    val memoryCacheKey: String
        get() = buildString {
            // Coil leaves memoryCacheKey null unless the builder sets one; here it is always
            // built.
            append(data)
            transformations.forEach { append('|').append(it.cacheKey) }
        }

    class Builder(private val context: Context) {
        private var data: Any? = null
        private var transformations: List<Transformation> = emptyList()
        private var allowHardware = true

        fun data(data: Any?) = apply { this.data = data }

        fun transformations(transformations: List<Transformation>) = apply {
            this.transformations = transformations.toList()
        }

        /** Whether the image may be kept in GPU memory only; images here are always readable. */
        fun allowHardware(enable: Boolean) = apply { allowHardware = enable }

        fun build() = ImageRequest(context, data, transformations, allowHardware)
    }
}
