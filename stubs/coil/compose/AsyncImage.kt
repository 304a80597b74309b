// Stand-in for coil 2's AsyncImage and rememberAsyncImagePainter (coil 2 is an Android library
// that is not served as a JVM jar): the painter shows placeholder while the image loads through
// coil.ImageLoader's pipeline, then the image, or error if it fails.
package coil.compose

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.ImageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.CancellationException

/**
 * Loads the model into a painter that Image draws. The load restarts whenever the request's memory
 * cache key changes, and each load first shows placeholder. It then shows the bitmap from
 * ImageLoader.loadImageBitmap, or error if loading fails. Cancellation is rethrown, so a load that
 * is replaced stops without showing error.
 */
@Composable
fun AsyncImage(
    model: Any?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
    error: Painter? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
) {
    Image(
        painter = rememberAsyncImagePainter(model, placeholder, error),
        contentDescription = contentDescription,
        modifier = modifier,
        alignment = alignment,
        contentScale = contentScale,
    )
}

@Composable
fun rememberAsyncImagePainter(
    model: Any?,
    placeholder: Painter? = null,
    error: Painter? = null,
): AsyncImagePainter {
    val context = LocalContext.current
    val request = model as? ImageRequest ?: ImageRequest.Builder(context).data(model).build()
    val painter = remember { AsyncImagePainter() }
    LaunchedEffect(request.memoryCacheKey) {
        painter.current = placeholder
        try {
            painter.current = BitmapPainter(ImageLoader.loadImageBitmap(request))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            painter.current = error
        }
    }
    return painter
}

/** Draws whichever painter the load is at: the placeholder, the image or the error painter. */
class AsyncImagePainter internal constructor() : Painter() {

    internal var current by mutableStateOf<Painter?>(null)

    private var alpha = 1f
    private var colorFilter: ColorFilter? = null

    override val intrinsicSize: Size
        get() = current?.intrinsicSize ?: Size.Unspecified

    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override fun DrawScope.onDraw() {
        val painter = current ?: return
        with(painter) { draw(size, alpha, colorFilter) }
    }
}
