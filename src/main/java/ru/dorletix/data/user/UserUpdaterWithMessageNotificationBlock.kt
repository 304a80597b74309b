/*
 * Shows one message notification with the sender's avatar loaded through the updater, then runs
 * the follow-up block, checking for cancellation before and after.
 */
package ru.dorletix.data.user

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import ru.dorletix.data.db.user.message.MessageEntity

internal class UserUpdaterWithMessageNotificationBlock(
    private val updater: UserUpdater,
    private val notificationItem: MessageEntity,
    private val block: suspend () -> Unit
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        scope.ensureActive()

        // Without the sender's avatar the notification shows no picture
        updater.loadImage(notificationItem.buddy.avatar).let {
            updater.notifier.showMessageNotifications(notificationItem, it)
        }

        // Runs only after the notification call returns, so the follow-up never precedes display.
        block()

        scope.ensureActive()
    }

}
