// Stand-in for coil 2's ImageLoader (coil 2 is an Android library that is not served as a JVM
// jar): fetches the request's data (http(s) over okhttp, files, content Uris, drawable ids),
// decodes it with Skia and applies the request's transformations. AsyncImage loads through the
// same pipeline and keeps recent images in a small memory cache.
package coil

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.request.SuccessResult
import coil.size.Size
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jetbrains.skia.ColorAlphaType
import org.jetbrains.skia.ColorType
import org.jetbrains.skia.Image
import org.jetbrains.skia.ImageInfo
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

class ImageLoader private constructor() {

    /** Loads the request now; the result holds the image as a BitmapDrawable, or the failure. */
    suspend fun execute(request: ImageRequest): ImageResult = try {
        val pixels = load(request)
        val bitmap = pixels.toAndroidBitmap()
        SuccessResult(BitmapDrawable(request.context.resources, bitmap), request)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // The drawable here is always null, where coil 2 puts the request's error drawable.
        ErrorResult(null, request, e)
    }

    /** Every loader shares one HTTP client and the memory cache; the context is the request's. */
    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        fun build() = ImageLoader()
    }

    internal companion object {
        private val client by lazy { OkHttpClient() }

        /**
         * Holds a fixed 64 images, where coil 2 sizes its memory cache by available memory.
         */
        private const val CACHE_SIZE = 64
        private val memoryCache = object : LinkedHashMap<String, ImageBitmap>(CACHE_SIZE, 0.75f, true) {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, ImageBitmap>) =
                size > CACHE_SIZE
        }

        /** The image for Compose, from the memory cache or loaded and then cached. */
        suspend fun loadImageBitmap(request: ImageRequest): ImageBitmap {
            val key = request.memoryCacheKey
            synchronized(memoryCache) { memoryCache[key] }?.let { return it }
            val image = load(request).toImageBitmap()
            synchronized(memoryCache) { memoryCache[key] = image }
            return image
        }

        /** Fetches, decodes and transforms the request's image, off the main thread. */
        suspend fun load(request: ImageRequest): Pixels = withContext(Dispatchers.IO) {
            val bytes = fetch(request)
            // Decodes at full size, where coil 2 samples down to the request's size by default.
            val image = Image.makeFromEncoded(bytes)
            var pixels = image.use { Pixels.of(it) }
            for (transformation in request.transformations) {
                // Passes the image's own size, where coil 2 passes the size resolved for the
                // request.
                val output = transformation.transform(pixels.toAndroidBitmap(), Size(pixels.width, pixels.height))
                pixels = Pixels.of(output)
            }
            pixels
        }

        private fun fetch(request: ImageRequest): ByteArray = when (val data = request.data) {
            null -> throw IllegalArgumentException("The request has no data")
            is String -> fetchString(request, data)
            is HttpUrl -> fetchHttp(data.toString())
            is Uri -> fetchString(request, data.toString())
            is File -> data.readBytes()
            is Int -> request.context.resources.openRawResource(data).use { it.readBytes() }
            else -> throw IllegalArgumentException("Unsupported data type ${data.javaClass.name}")
        }

        private fun fetchString(request: ImageRequest, data: String): ByteArray = when {
            data.isBlank() -> throw IllegalArgumentException("The request's data is empty")
            data.startsWith("http://") || data.startsWith("https://") -> fetchHttp(data)
            data.startsWith("file://") -> File(Uri.parse(data).path!!).readBytes()
            data.startsWith("/") -> File(data).readBytes()
            else -> request.context.contentResolver.openInputStream(Uri.parse(data))
                ?.use { it.readBytes() }
                ?: throw IOException("Cannot open $data")
        }

        private fun fetchHttp(url: String): ByteArray =
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
                response.body?.bytes() ?: throw IOException("No body for $url")
            }
    }
}

/** Decoded pixels, non-premultiplied ARGB, row by row. */
internal class Pixels(val width: Int, val height: Int, val argb: IntArray) {

    fun toAndroidBitmap(): Bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888)

    fun toImageBitmap(): ImageBitmap {
        val bytes = ByteBuffer.allocate(argb.size * 4).order(ByteOrder.LITTLE_ENDIAN)
        bytes.asIntBuffer().put(argb)
        return Image.makeRaster(info(width, height), bytes.array(), width * 4).toComposeImageBitmap()
    }

    companion object {
        // BGRA in memory is ARGB in a little-endian int
        private fun info(width: Int, height: Int) =
            ImageInfo(width, height, ColorType.BGRA_8888, ColorAlphaType.UNPREMUL)

        fun of(image: Image): Pixels {
            val bitmap = org.jetbrains.skia.Bitmap()
            bitmap.use {
                it.allocPixels(info(image.width, image.height))
                check(image.readPixels(it, 0, 0)) { "Cannot read the decoded image" }
                val bytes = it.readPixels(it.imageInfo, image.width * 4, 0, 0)
                    ?: error("Cannot read the decoded image")
                val argb = IntArray(image.width * image.height)
                ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(argb)
                return Pixels(image.width, image.height, argb)
            }
        }

        fun of(bitmap: Bitmap): Pixels {
            val argb = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(argb, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            return Pixels(bitmap.width, bitmap.height, argb)
        }
    }
}
