/*
 * Shows one update notification, with its image when the item has an address and the download
 * succeeds, otherwise without one, then runs the follow-up block between cancellation checks.
 */
package ru.dorletix.data.user

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import ru.dorletix.data.db.user.notifications.NotificationEntityItem

internal class UserUpdaterWithUpdateNotificationBlock(
    private val notificationItem: NotificationEntityItem,
    private val updater: UserUpdater,
    private val block: suspend () -> Unit
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        scope.ensureActive()

        // An empty image address means no picture is loaded
        (if (notificationItem.img == "") null else updater.loadImage(notificationItem.img))?.let {
            updater.notifier.showUpdateNotifications(notificationItem, it)
        } ?: {
            updater.notifier.showUpdateNotifications(notificationItem)
        }.invoke()

        block()

        scope.ensureActive()
    }

}
