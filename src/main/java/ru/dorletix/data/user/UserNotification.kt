/*
 * Builds and posts a system notification for a notice item or a chat message, both going through
 * the one private notify. Each call passes an id, a channel, the intent action, a title, text run
 * through clearHTML and an optional large icon; the message path also puts the buddy id on the
 * intent. The id serves as both the notification id within its channel and the PendingIntent
 * request code.
 */
package ru.dorletix.data.user

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import ru.dorletix.R
import ru.dorletix.core.Constants
import ru.dorletix.core.util.clearHTML
import ru.dorletix.data.db.user.message.MessageEntity
import ru.dorletix.data.db.user.notifications.NotificationEntityItem
import ru.dorletix.data.notification.Notifications

/**
 * Shows the system notifications for new notices and messages; tapping one opens the app on the
 * matching screen.
 */
class UserNotification(private val context: Context) {

    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun showUpdateNotifications(item: NotificationEntityItem, bitmap: Bitmap? = null) {
        notify(
            item.id,
            Notifications.CHANNEL_UPDATE_NEW,
            Constants.SHORTCUT_NOTIFICATION,
            "Новое уведомление",
            item.msg.clearHTML(),
            bitmap,
        )
    }

    fun showMessageNotifications(message: MessageEntity, bitmap: Bitmap?) {
        // Keyed by the last message's id, so each new message gets its own notification; an id
        // already shown replaces its earlier one.
        notify(
            message.last_message.id,
            Notifications.CHANNEL_MESSAGE_NEW,
            Constants.SHORTCUT_CHAT,
            message.buddy.login,
            message.last_message.body.clearHTML(),
            bitmap,
        ) { putExtra(Constants.CHAT_EXTRA, message.buddy.id) }
    }

    private fun notify(
        id: Int,
        channel: String,
        action: String,
        title: String,
        text: String,
        bitmap: Bitmap?,
        extras: Intent.() -> Unit = {},
    ) {
        // The extras lambda runs last on the intent; its default adds nothing.
        val intent = Intent(action).setClassName(context, Constants.MAIN_ACTIVITY).apply(extras)
        val notification = Notification.Builder(context, channel)
            .setSmallIcon(R.drawable.dorletix_24)
            .setLargeIcon(bitmap)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    id,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                ),
            )
            .build()
        // Tagging by channel keeps a notice and a message with the same numeric id from replacing
        // each other.
        notificationManager.notify(channel, id, notification)
    }
}
