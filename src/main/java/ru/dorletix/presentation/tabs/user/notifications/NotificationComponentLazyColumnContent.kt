package ru.dorletix.presentation.tabs.user.notifications

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import ru.dorletix.data.db.user.notifications.NotificationEntityItem
import ru.dorletix.presentation.tabs.catalog.components.LoadingItem

/**
 * Lazy column content showing a paginated list of notifications with loading
 * indicators before and after the items.
 *
 * @param notificationList Paging data for the notifications.
 * @param onClickBook Callback called when a book is clicked.
 * @param onClickChapter Callback called when a chapter is clicked.
 * @param onClickLong Callback called when a notification item is long-clicked.
 */
internal class NotificationComponentLazyColumnContent(
    private val notificationList: LazyPagingItems<NotificationEntityItem>,
    private val onClickBook: (Int) -> Unit,
    private val onClickChapter: (Int, Int) -> Unit,
    private val onClickLong: (Int) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // This leading item always exists and shows a spinner only while earlier pages are
        // loading.
        scope.item {
            if (notificationList.loadState.prepend is LoadState.Loading) {
                LoadingItem()
            }
        }
        // Item keys come from the paging items, so rows keep their state when pages are inserted.
        scope.items(
            count = notificationList.itemCount,
            key = notificationList.itemKey(),
        ) { index ->
            val notification = notificationList[index] ?: return@items
            NotificationItem(
                notification,
                onClickBook,
                onClickChapter,
                onClickLong,
            )
            // Adds 8 dp of space below each notification so cards do not touch.
            Spacer(
                modifier = Modifier.padding(
                    bottom = 8.dp,
                ),
            )
        }
        scope.item {
            // A spinner appears at the end during a full refresh or while the next page loads.
            if (notificationList.loadState.refresh is LoadState.Loading ||
                notificationList.loadState.append is LoadState.Loading
            ) {
                LoadingItem()
            }
        }
    }
}
