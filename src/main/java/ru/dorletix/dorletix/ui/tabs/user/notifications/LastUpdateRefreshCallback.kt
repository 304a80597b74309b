/*
 * Passes each refreshing flag that a paging load reports on to the screen model's isRefresh.
 */
package ru.dorletix.dorletix.ui.tabs.user.notifications

class LastUpdateRefreshCallback(
    private val screenModel: NotificationScreenModel
) : (Boolean) -> Unit {
    override fun invoke(isRefreshing: Boolean) {
        screenModel.isRefresh(isRefreshing)
    }

}
