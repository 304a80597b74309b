/*
 * Downloads the image at the given address with Coil, using the updater's context, and returns its
 * bitmap, or null when the request does not succeed.
 */
package ru.dorletix.data.user

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult

internal class UserImageLoad(
    private val updater: UserUpdater,
    private val url: String
) {
    suspend fun load(): Bitmap? {
        val loader = ImageLoader.Builder(
            context = updater.context
        ).build()

        val requestBuilder = ImageRequest.Builder(updater.context)
        requestBuilder.data(url)
        // Asks for a software bitmap, because a hardware-backed one cannot be read outside the
        // GPU.
        requestBuilder.allowHardware(false)

        val request = requestBuilder.build()

        return when(val result = loader.execute(request)) {
            is SuccessResult -> (result.drawable as BitmapDrawable).bitmap
            else -> null
        }
    }
}
