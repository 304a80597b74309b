/*
 * For each unseen notification with an id above oldVisibleId, calls withUpdateNotification in
 * ascending id order. The callback logs the id and stores it as oldVisibleNotificationId.
 */
package ru.dorletix.dorletix.ui.main.adminpanel

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import ru.dorletix.data.db.user.notifications.NotificationEntityItem

suspend fun AdminPanelScreen.notifyUnseen(
    list: List<NotificationEntityItem>,
    oldVisibleId: Int,
    context: Context,
    scope: CoroutineScope,
) {
    // Sorting ascending means the stored id grows step by step. For example, unseen ids 9, 3 and 7
    // with oldVisibleId 5 handle 7 first, then 9.
    val unseen = list
        .filter { !it.seen }
        .sortedBy { it.id }
    unseen.forEach { n ->
        if (n.id > oldVisibleId) {
            withUpdateNotification(n, context) {
                scope.logcat(LogPriority.DEBUG) { "Показано уведомление " + n.id }
                userPreferences.oldVisibleNotificationId().set(n.id)
            }
        }
    }
}
