// Stand-in for Compose UI's Android painterResource(Int), which Compose's desktop jars lack:
// a vector drawable becomes a vector painter (see ImageVector.vectorResource), a bitmap
// drawable (PNG, JPEG, WEBP) is decoded with Skia from the app's resources.
@file:JvmName("AndroidPainterResources")

package androidx.compose.ui.res

import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext

@Composable
fun painterResource(@DrawableRes id: Int): Painter {
    val context = LocalContext.current
    val res = resources()
    val value = TypedValue()
    res.getValue(id, value, true)
    val path = value.string?.toString()
    return if (path != null && path.endsWith(".xml")) {
        rememberVectorPainter(ImageVector.vectorResource(id))
    } else {
        remember(id, path, context.theme) {
            val image = try {
                res.openRawResource(id).use { loadImageBitmap(it) }
            } catch (e: Exception) {
                throw IllegalArgumentException(
                    "Only VectorDrawables and bitmap images (PNG, JPEG, WEBP) are supported: $path",
                    e,
                )
            }
            BitmapPainter(image)
        }
    }
}
