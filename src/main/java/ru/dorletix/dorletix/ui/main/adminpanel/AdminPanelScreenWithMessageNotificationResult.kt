/*
 * Loads the avatar of the message's buddy with Coil and returns the ImageResult; a new ImageLoader
 * is built on each call, and execute suspends until the load succeeds or fails.
 */
package ru.dorletix.dorletix.ui.main.adminpanel

import android.content.Context
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.ImageResult
import ru.dorletix.data.db.user.message.MessageEntity

suspend fun withMessageNotificationResult(context: Context, notificationItem: MessageEntity) : ImageResult {
    val imageLoader = ImageLoader.Builder(context).build()
    val builder = ImageRequest.Builder(context)
    builder.data(notificationItem.buddy.avatar)
    builder.allowHardware(false) // Disable hardware bitmaps.
    val request = builder.build()
    return imageLoader.execute(request)
}
