package ru.dorletix.dorletix.data.saver

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import java.io.File

/**
 * Writes images as JPEG files and hands back a content Uri that other apps may read.
 */
class ImageSaver(private val context: Context) {

    fun save(image: Image): Uri {
        // Created on each save, since the cache or pictures folder may not exist yet.
        val directory = image.location.directory(context).apply { mkdirs() }
        // The output stream truncates, so saving the same name again overwrites the earlier file.
        val file = File(directory, "${image.name}.jpg")
        file.outputStream().use { image.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        // Throws unless a FileProvider with this authority covers the folder.
        return FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
    }
}

sealed class Image(val bitmap: Bitmap, val name: String, val location: Location) {
    class Cover(bitmap: Bitmap, name: String, location: Location) : Image(bitmap, name, location)
}

sealed class Location {
    /** Kept until the system clears the cache, for sharing. */
    object Cache : Location()

    /** The app's pictures folder, for covers the user keeps. */
    class Pictures private constructor() : Location() {
        companion object {
            fun create() = Pictures()
        }
    }

    fun directory(context: Context): File = when (this) {
        Cache -> File(context.cacheDir, "covers")
        is Pictures -> File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "DorleTix")
    }
}
