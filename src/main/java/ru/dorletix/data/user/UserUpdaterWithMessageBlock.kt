/*
 * When the notification count is positive, fetches the user's messages and shows a notification
 * for each unseen one whose last message id exceeds the stored last-shown id, in ascending id
 * order. After each one is shown, the stored id is moved forward to it.
 */
package ru.dorletix.data.user

import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import ru.dorletix.core.requestWithListCoroutine

internal class UserUpdaterWithMessageBlock(
    private val notificationCount: Int,
    private val updater: UserUpdater,
    private val oldVisibleId: Int
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // A count of zero or less skips the network call entirely.
        if (notificationCount > 0) {
            requestWithListCoroutine(
                { updater.messageNetworkSource.getMessage() },
                { list ->
                    // Only unseen messages newer than the last one shown, oldest first
                    list.filter { it.last_message.seen == 0 }
                        .sortedBy { it.last_message.id }.forEach { entity ->
                            if (entity.last_message.id > oldVisibleId) {
                                updater.withMessageNotification(entity) {
                                    scope.logcat(LogPriority.DEBUG) { "Показано уведомление сообщения ${entity.last_message.id}" }
                                    updater.userPreferences.oldVisibleMessageId().set(entity.last_message.id)
                                }
                            }
                        }
                },
                {
                    // Fetch failures are only logged, and nothing is shown.
                    scope.logcat(LogPriority.ERROR) { it }
                }
            )
        }
    }

}
