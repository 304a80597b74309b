/*
 * Fetches a cover with Coil and, if it decodes to a bitmap, stores it through the model's image
 * saver under the model's name, returning the resulting Uri or null.
 */
package ru.dorletix.dorletix.ui.screen.book

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import coil.ImageLoader
import coil.request.ImageRequest
import ru.dorletix.dorletix.data.saver.Image
import ru.dorletix.dorletix.data.saver.Location

internal suspend fun saveCoverInternal(
    model: BookCoverScreenModel,
    context: Context,
    req: ImageRequest,
    temp: Boolean
): Uri? {
    val drawable = ImageLoader.Builder(context).build().execute(req).drawable
    // Only bitmap-backed covers can be written out
    val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: return null
    // The saver's Uri is returned as is; temp sends the file to the cache, otherwise a new
    // pictures location is created.
    return model.imageSaver.save(
        image = Image.Cover(
            bitmap = bitmap,
            name = model.getName(),
            location = if (temp) Location.Cache else Location.Pictures.create()
        )
    )
}
