/*
 * Loads the image named by a notification's img field through Coil and returns Coil's result once
 * loading has finished.
 */
package ru.dorletix.dorletix.ui.main.adminpanel

import android.content.Context

import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.ImageResult

import ru.dorletix.data.db.user.notifications.NotificationEntityItem

// Loads the notification image with hardware bitmaps turned off.
internal suspend fun loadNotificationImage(
    context: Context,
    item: NotificationEntityItem,
): ImageResult {
    val imageLoader = ImageLoader.Builder(context).build()
    val request = ImageRequest.Builder(context)
        .data(item.img)
        .allowHardware(false)
        .build()
    // execute suspends until the load ends, and a failed load comes back as an error result rather
    // than an exception.
    return imageLoader.execute(request)
}
