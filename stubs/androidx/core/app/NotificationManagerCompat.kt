// Stand-in for androidx.core's NotificationManagerCompat (an Android library that is not served
// as a JVM jar): the channel calls that ru/dorletix/data/notification/Notifications.kt makes,
// passed to the platform's NotificationManager.
package androidx.core.app

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context

class NotificationManagerCompat private constructor(context: Context) {

    private val manager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun deleteNotificationChannel(channelId: String) = manager.deleteNotificationChannel(channelId)

    fun createNotificationChannelGroups(groups: List<NotificationChannelGroup>) =
        manager.createNotificationChannelGroups(groups)

    fun createNotificationChannels(channels: List<NotificationChannel>) =
        manager.createNotificationChannels(channels)

    companion object {
        @JvmStatic
        fun from(context: Context): NotificationManagerCompat = NotificationManagerCompat(context)
    }
}
