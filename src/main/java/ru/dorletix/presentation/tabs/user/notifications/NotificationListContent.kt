/*
 * Builds the composable body for a paged notification list, choosing between an empty-state
 * placeholder and a scrollable column. The three click callbacks are not called here; they pass
 * unchanged to the column content builder, which renders the items.
 */
package ru.dorletix.presentation.tabs.user.notifications

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import ru.dorletix.core.components.ScrollbarLazyColumn
import ru.dorletix.core.components.StatsSection
import ru.dorletix.data.db.user.notifications.NotificationEntityItem

internal fun NotificationListContent(
    notificationList: LazyPagingItems<NotificationEntityItem>,
    contentPadding: PaddingValues,
    onClickBook: Function1<Int, Unit>,
    onClickChapter: Function2<Int, Int, Unit>,
    onClickLong: Function1<Int, Unit>
): @Composable () -> Unit = content@{
    // Paging counts only loaded items, so zero also occurs before the first page arrives and
    // briefly shows the placeholder.
    val itemCount = notificationList.itemCount

    // Both branches share this padded modifier, so the placeholder and the list sit within the
    // same insets.
    val modifier: Modifier = Modifier.padding(contentPadding)
    if (itemCount == 0) {
        // Empty list: placeholder section centered in a padded box
        Box(modifier, contentAlignment = Alignment.Center) {
            StatsSection(
                "",
                content = NotificationComponentLambdas.noNotificationsText,
            )
        }
        // The placeholder branch returns early, so the list below never composes on an empty
        // list.
        return@content
    }
    ScrollbarLazyColumn(
        modifier,
        content = NotificationComponentLazyColumnContent(
            notificationList = notificationList,
            onClickBook = onClickBook,
            onClickChapter = onClickChapter,
            onClickLong = onClickLong
        ),
    )
}
