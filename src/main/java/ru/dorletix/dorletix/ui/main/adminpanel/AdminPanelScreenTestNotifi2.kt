/*
 * Loads the message list and, for unseen messages with ids above oldVisibleId, shows notifications
 * in ascending id order while recording each id as the last one shown.
 */
package ru.dorletix.dorletix.ui.main.adminpanel

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import ru.dorletix.core.requestWithListCoroutine

suspend fun AdminPanelScreen.testNotifi2(
    coroutineScope: CoroutineScope,
    notificationCount : Int,
    oldVisibleId : Int,
    context : Context
){
    // Nothing is requested unless notificationCount is positive.
    if (notificationCount>0){
        requestWithListCoroutine(
            { messageNetworkSource.getMessage() },
            { list ->
                // Unseen messages, oldest first
                list.filter { it.last_message.seen == 0 }
                    .sortedBy { it.last_message.id }
                    .forEach { item ->
                        if (item.last_message.id > oldVisibleId) {
                            withMessageNotification(context, item) {
                                coroutineScope.logcat(LogPriority.DEBUG) {
                                    "Показано уведомление сообщения " + item.last_message.id
                                }
                                // The comparison uses the parameter, not the stored preference, so
                                // every qualifying item is handled in one pass: ids 8 and 9 above
                                // an oldVisibleId of 7 both qualify, leaving 9 saved.
                                userPreferences.oldVisibleMessageId().set(item.last_message.id)
                            }
                        }
                    }
            },
            {
                coroutineScope.logcat(LogPriority.ERROR) { it }
            })
    }
}
