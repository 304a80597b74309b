/*
 * Fetches messages over the network and raises a notification for each unseen message newer than a
 * given id, storing each shown id in user preferences; fetch errors are only logged.
 */
package ru.dorletix.dorletix.ui.main.adminpanel

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import ru.dorletix.core.requestWithListCoroutine

suspend fun AdminPanelScreen.notifyUnseenMessages(
    coroutineScope: CoroutineScope,
    notificationCount : Int,
    oldVisibleId : Int,
    context : Context
){
    // A count of zero or less skips the network request entirely.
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
                                // oldVisibleId stays fixed through the loop, so ascending order
                                // leaves the newest id stored last: with oldVisibleId 5 and unseen
                                // ids 7, 3, 6, id 3 is skipped and 6 then 7 are saved.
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
