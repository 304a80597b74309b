// Stand-in for coil 2's Size (coil 2 is an Android library that is not served as a JVM jar):
// the size an image is loaded at, as given to a Transformation.
package coil.size

data class Size(val width: Dimension, val height: Dimension) {
    constructor(width: Int, height: Int) : this(Dimension.Pixels(width), Dimension.Pixels(height))

    companion object {
        /** The image's own size. */
        @JvmField
        val ORIGINAL = Size(Dimension.Undefined, Dimension.Undefined)
    }
}

sealed class Dimension {
    /**
     * Accepts any px, where coil requires px > 0.
     */
    data class Pixels(val px: Int) : Dimension()

    object Undefined : Dimension()
}
