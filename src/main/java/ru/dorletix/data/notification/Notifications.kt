/*
 * Sets up the app's notification channels and shares their IDs with other code. createChannels
 * first removes obsolete channels, then registers one group. Two channels join that group, both
 * with lights and vibration turned off. The constants give the channel, group and summary
 * notification IDs for code that posts notifications.
 */
package ru.dorletix.data.notification

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import ru.dorletix.R

object Notifications {

    const val CHANNEL_MESSAGE_NEW = "user_message_channel"

    const val CHANNEL_UPDATE_NEW = "library_progress_channel"

    const val GROUP_UPDATE = "group_library"

    const val ID_UPDATE_SUMMARY = -102

    const val ID_MESSAGE_SUMMARY = -101

    private val deprecatedChannels = listOf(
        "backup_restore_complete_channel",
    )

    fun createChannels(context: Context) {
        val notificationManager = NotificationManagerCompat.from(context)

        // Deleting an ID that has no channel has no effect, so this is safe to repeat on every
        // start.
        deprecatedChannels.forEach {
            notificationManager.deleteNotificationChannel(it)
        }

        notificationManager.createNotificationChannelGroups(
            listOf(NotificationChannelGroup(GROUP_UPDATE, context.getString(R.string.label_library))),
        )

        val channels = listOf(
            NotificationChannel(CHANNEL_UPDATE_NEW, "Новые уведомления", NotificationManager.IMPORTANCE_DEFAULT).apply {
                group = GROUP_UPDATE
                // Of the two channels, only this one shows a launcher badge.
                setShowBadge(true)
            },
            NotificationChannel(CHANNEL_MESSAGE_NEW, "Уведомления о сообщениях", NotificationManager.IMPORTANCE_DEFAULT).apply {
                group = GROUP_UPDATE
                setShowBadge(false)
            },
        )
        // Applied before registration, because after a channel is created, the user's settings
        // take precedence over these values.
        channels.forEach {
            it.enableLights(false)
            it.enableVibration(false)
        }

        // Registering an existing ID again updates its name but keeps the importance and settings
        // the user chose.
        notificationManager.createNotificationChannels(channels)
    }
}
