/*
 * Blurs an image in memory and hands back a new ARGB_8888 bitmap. `transform` copies the pixels
 * into an int array and runs the blur passes on the Default dispatcher. Each pass is two `boxBlur`
 * calls that swap between the pixel array and a buffer of the same size. The buffer is shared
 * across all passes, and the finished pixels always end in the first array.
 */
package ru.dorletix.core.components.effect

import android.graphics.Bitmap
import coil.size.Size
import coil.transform.Transformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Blurs an image: three box blurs of [radius] pixels across and then down, which comes close to a
 * Gaussian blur.
 */
class BlurTransformation(private val radius: Int) : Transformation {

    /**
     * The radius is part of the key, so blurs of the same image with different radii are cached
     * apart.
     */
    override val cacheKey: String = "${BlurTransformation::class.java.name}-$radius"

    /**
     * The requested `size` is not used; the output always has the input's width and height.
     */
    override suspend fun transform(input: Bitmap, size: Size): Bitmap = withContext(Dispatchers.Default) {
        val width = input.width
        val height = input.height
        val pixels = IntArray(width * height)
        input.getPixels(pixels, 0, width, 0, 0, width, height)
        // With a radius of zero or less, no blur is done and the result is a plain ARGB copy.
        if (radius > 0) {
            val buffer = IntArray(pixels.size)
            // Rows go from `pixels` into `buffer`, then columns go back into `pixels`, so after
            // each pass the latest result is in `pixels`.
            repeat(PASSES) {
                boxBlur(pixels, buffer, width, height, radius, horizontal = true)
                boxBlur(buffer, pixels, width, height, radius, horizontal = false)
            }
        }
        Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    private companion object {
        const val PASSES = 3

        /**
         * One box blur along rows ([horizontal]) or columns, from [source] into [target]: each pixel
         * becomes the mean of the 2 * [radius] + 1 pixels around it, the edge pixels repeated past
         * the border.
         */
        fun boxBlur(source: IntArray, target: IntArray, width: Int, height: Int, radius: Int, horizontal: Boolean) {
            val lines = if (horizontal) height else width
            val length = if (horizontal) width else height
            val window = 2 * radius + 1
            for (line in 0 until lines) {
                // Clamping repeats the edge pixel past the border. For example, with radius 2, the
                // first window reads indices 0, 0, 0, 1, 2, so the first pixel counts three times.
                fun index(i: Int): Int {
                    val at = i.coerceIn(0, length - 1)
                    return if (horizontal) line * width + at else at * width + line
                }
                var a = 0
                var r = 0
                var g = 0
                var b = 0
                for (i in -radius..radius) {
                    val c = source[index(i)]
                    a += c ushr 24
                    r += (c shr 16) and 0xFF
                    g += (c shr 8) and 0xFF
                    b += c and 0xFF
                }
                // This is a sliding sum. After writing position i, the pixel at i - radius leaves
                // the window and the one at i + radius + 1 enters it, which gives the sum for i +
                // 1 without re-adding the whole window.
                for (i in 0 until length) {
                    // Integer division truncates each channel, and `ushr` keeps the alpha
                    // unsigned.
                    target[index(i)] = ((a / window) shl 24) or ((r / window) shl 16) or ((g / window) shl 8) or (b / window)
                    val out = source[index(i - radius)]
                    val into = source[index(i + radius + 1)]
                    a += (into ushr 24) - (out ushr 24)
                    r += ((into shr 16) and 0xFF) - ((out shr 16) and 0xFF)
                    g += ((into shr 8) and 0xFF) - ((out shr 8) and 0xFF)
                    b += (into and 0xFF) - (out and 0xFF)
                }
            }
        }
    }
}
