/*
 * When the count is positive, fetches the user's notifications and shows an update notification
 * for each unseen one whose id is above the last-shown id, oldest first, storing each shown id as
 * the new last-shown one.
 */
package ru.dorletix.data.user

import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import ru.dorletix.core.requestWithListCoroutine

internal class UserUpdaterWithNotificationBlock(
    private val notificationCount: Int,
    private val updater: UserUpdater,
    private val oldVisibleId: Int
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        if (notificationCount > 0) {
            requestWithListCoroutine(
                { updater.userNetworkDataSource.getNotification(notificationCount + 2, 1, 1) },
                { list ->
                    // Only unseen notifications newer than the last one shown, oldest first
                    list.filter { !it.seen }
                        .sortedBy { it.id }.forEach { notificationItem ->
                            if (notificationItem.id > oldVisibleId) {
                                updater.withUpdateNotification(notificationItem) {
                                    scope.logcat(LogPriority.DEBUG) { "Показано уведомление ${notificationItem.id}" }
                                    updater.userPreferences.oldVisibleNotificationId().set(notificationItem.id)
                                }
                            }
                        }
                },
                {
                    // Errors are logged, and no preference is changed.
                    scope.logcat(LogPriority.ERROR) { it }
                }
            )
        }
    }

}
