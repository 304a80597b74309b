package ru.dorletix.dorletix.ui.main.adminpanel

import android.content.Context
import android.graphics.drawable.BitmapDrawable

import coil.request.SuccessResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

import ru.dorletix.data.db.user.message.MessageEntity

/**
 * Shows a message notification with its loaded image, then runs block; if the image load fails, the
 * notification shows no picture.
 */
internal suspend fun CoroutineScope.showMessageNotification(
    screen: AdminPanelScreen,
    item: MessageEntity,
    block: suspend () -> Unit,
    context: Context,
) {
    ensureActive()
    val result = withContext(Dispatchers.IO) {
        withMessageNotificationResult(
            context,
            item,
        )
    }
    if (result is SuccessResult) {
        // The cast relies on the result drawable being a BitmapDrawable.
        val b = (result.drawable as BitmapDrawable).bitmap
        screen.notifier.showMessageNotifications(
            item,
            b,
        )
    } else {
        screen.notifier.showMessageNotifications(item, null)
    }
    block()
    ensureActive()
}
