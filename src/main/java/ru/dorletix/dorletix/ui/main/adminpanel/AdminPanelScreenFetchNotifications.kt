/*
 * Extension that asks the screen's userNetworkDataSource for notifications, passing
 * notificationCount plus two and fixing the other two arguments at 1.
 */
package ru.dorletix.dorletix.ui.main.adminpanel

import ru.dorletix.data.db.user.notifications.NotificationEntityItem
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponseList

suspend fun AdminPanelScreen.fetchNotifications(
    notificationCount: Int,
): Result<ResultsResponseList<NotificationEntityItem>> =
    userNetworkDataSource.getNotification(
        notificationCount + 2,
        1,
        1,
    )
