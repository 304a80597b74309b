/*
 * Builds a new paging source from the screen model's getLastUpdate on each call from the pager,
 * and sends refresh state back through LastUpdateRefreshCallback.
 */
package ru.dorletix.dorletix.ui.tabs.user.notifications

import androidx.paging.PagingSource
import ru.dorletix.data.db.user.notifications.NotificationEntityItem

class NotificationPagingSourceProvider(
    private val screenModel: NotificationScreenModel
) : () -> PagingSource<Int, NotificationEntityItem> {
    override fun invoke(): PagingSource<Int, NotificationEntityItem> {
        return screenModel.getLastUpdate(
            isRefresh = LastUpdateRefreshCallback(screenModel)
        )
    }

}
