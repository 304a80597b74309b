package ru.dorletix.dorletix.ui.screen.book

import Z2.a_2
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import k3.i_2
import ru.dorletix.dorletix.data.saver.Image
import ru.dorletix.dorletix.data.saver.Location

/**
 * Returns null when the loaded cover is not a BitmapDrawable. The temp flag picks the cache
 * location instead of a freshly created Pictures location.
 */
private suspend fun saveCoverInternal(
    model: BookCoverScreenModel,
    context: Context,
    req: i_2,
    temp: Boolean
): Uri? {
    // The request runs to completion here, so the cover is fully loaded before anything is saved.
    val drawable = a_2.a(context).execute(req).a()
    // Only bitmap-backed covers can be written out
    val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: return null
    return model.imageSaver.save(
        image = Image.Cover(
            bitmap = bitmap,
            name = model.getName(),
            location = if (temp) Location.Cache else Location.Pictures.create()
        )
    )
}
