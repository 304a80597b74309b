package ru.dorletix.dorletix.ui.tabs.user.notifications

import androidx.paging.PagingSource

class NotificationPagingSourceProvider(
    private val screenModel: NotificationScreenModel
) : () -> PagingSource<Int, Any> {
    /**
     * Returns a new paging source on every call, as Paging requires after each invalidation.
     */
    override fun invoke(): PagingSource<Int, Any> {
        return screenModel.getLastUpdate(
            isRefresh = LastUpdateRefreshCallback(screenModel)
        )
    }

}
