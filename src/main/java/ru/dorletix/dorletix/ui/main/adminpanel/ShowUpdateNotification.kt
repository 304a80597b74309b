/*
 * Shows an update notification and then runs the caller's block. If img is empty, the notification
 * is shown without a picture and nothing is loaded. Otherwise the image is loaded on the IO
 * dispatcher, and its bitmap goes to the notifier only when the load succeeds. Cancellation is
 * checked before any work and again after block returns.
 */
package ru.dorletix.dorletix.ui.main.adminpanel

import android.content.Context
import android.graphics.drawable.BitmapDrawable

import coil.request.SuccessResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

import ru.dorletix.data.db.user.notifications.NotificationEntityItem

internal suspend fun CoroutineScope.showUpdateNotification(
    item: NotificationEntityItem,
    screen: AdminPanelScreen,
    block: suspend () -> Unit,
    context: Context,
) {
    ensureActive()
    // An empty img means no request is made at all.
    if (item.img == "") {
        screen.notifier.showUpdateNotifications(
            item,
        )
    } else {
        val result = withContext(Dispatchers.IO) {
            loadNotificationImage(
                context,
                item,
            )
        }
        // A failed image load shows the update notification without a bitmap.
        if (result is SuccessResult) {
            val b = (result.drawable as BitmapDrawable).bitmap
            screen.notifier.showUpdateNotifications(
                item,
                b,
            )
        } else {
            screen.notifier.showUpdateNotifications(item)
        }
    }
    block()
    ensureActive()
}
