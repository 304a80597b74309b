/*
 * Calls the network source's delete-all request when deleteAll is true, otherwise its delete-seen
 * request, and returns that result.
 */
package ru.dorletix.dorletix.ui.tabs.user.notifications

suspend fun requestNotificationDelete(
    screenModel: NotificationScreenModel,
    deleteAll: Boolean
) = with(screenModel) {
    if (deleteAll) {
        userNetworkDataSource.getNotificationDeleteAll()
    } else {
        userNetworkDataSource.getNotificationDeleteSeen()
    }
}
