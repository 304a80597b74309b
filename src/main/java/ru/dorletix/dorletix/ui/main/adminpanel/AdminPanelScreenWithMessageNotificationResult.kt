package ru.dorletix.dorletix.ui.main.adminpanel

import android.content.Context
import imageloader.ImageLoaderBuilder
import imagerequest.ImageRequestBuilder
import imagerequest.ImageResult
import ru.dorletix.data.db.user.message.MessageEntity

context(context:Context)
/**
 * Loads the sender's avatar for the message notification.
 */
suspend fun withMessageNotificationResult(notificationItem: MessageEntity) : ImageResult {
    val imageLoader = ImageLoaderBuilder(context).build()
    val builder = ImageRequestBuilder(context)
    builder.data = notificationItem.buddy.avatar
    // The bitmap must be software-backed so it can be used outside the GPU.
    builder.allowHardware = false // Disable hardware bitmaps.
    val request = builder.build()
    return imageLoader.execute(request)
}
