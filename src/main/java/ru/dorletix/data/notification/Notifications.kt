package ru.dorletix.data.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import compat.ChannelApi26
import compat.ChannelGroupApi26
import compat.ChannelGroupApi28
import compat.NotificationManagerApi26
import compat.NotificationManagerWrapper
import ru.dorletix.R
import ru.dorletix.dorletix.util.system.buildNotificationChannel
import ru.dorletix.dorletix.util.system.buildNotificationChannelGroup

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
        val notificationManager = NotificationManagerWrapper(context)

        deprecatedChannels.forEach {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManagerApi26.deleteNotificationChannel(notificationManager.manager, it)
            }
        }

        val channelGroup =
            listOf(
                buildNotificationChannelGroup(GROUP_UPDATE) { group.name = context.getString(R.string.label_library) }
            )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channelGroup.isNotEmpty()) {
            val groups = channelGroup.map {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return@map null
                val group = ChannelGroupApi26.createNotificationChannelGroup(it.id, it.name)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ChannelGroupApi28.setDescription(group, null)
                }
                group
            }
            NotificationManagerApi26.createNotificationChannelGroups(notificationManager.manager, groups)
        }

        val channels = listOf(
            buildNotificationChannel(CHANNEL_UPDATE_NEW, NotificationManager.IMPORTANCE_DEFAULT) {
                channel.name = "Новые уведомления"
                channel.groupId = GROUP_UPDATE
                channel.showBadge = true
            },
            buildNotificationChannel(CHANNEL_MESSAGE_NEW, NotificationManager.IMPORTANCE_DEFAULT) {
                channel.name = "Уведомления о сообщениях"
                channel.groupId = GROUP_UPDATE
                channel.showBadge = false
            },
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channels.isNotEmpty()) {
            val notificationChannels = channels.map {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return@map null
                val channel = ChannelApi26.createNotificationChannel(
                    it.id,
                    it.name,
                    it.importance
                )

                ChannelApi26.setDescription(channel, null)
                ChannelApi26.setGroup(channel, it.groupId)
                ChannelApi26.setShowBadge(channel, it.showBadge)
                ChannelApi26.setSound(channel, it.sound, it.audioAttributes)
                ChannelApi26.enableLights(channel, false)
                ChannelApi26.setLightColor(channel, 0)
                ChannelApi26.setVibrationPattern(channel, null)
                ChannelApi26.enableVibration(channel, false)

                channel
            }

            NotificationManagerApi26.createNotificationChannels(notificationManager.manager, notificationChannels)
        }
    }
}
