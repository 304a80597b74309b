/*
 * Shows a paged list of BaseItemList entries in a lazy column, drawing each with
 * BaseInfoItemListBook and passing the click and long-click callbacks through unchanged. The
 * caller owns the scroll state and the outer padding. A final row shows a spinner while Paging is
 * loading.
 */
package ru.dorletix.presentation.components.base.pagingBookList

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import ru.dorletix.core.components.LazyColumn
import ru.dorletix.core.util.plus
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.presentation.components.base.item.BaseInfoItemListBook
import ru.dorletix.presentation.tabs.catalog.components.LoadingItem

@Composable
fun PagingInfoList(
    bookList: LazyPagingItems<BaseItemList>,
    contentPadding: PaddingValues,
    state: LazyListState,
    onClick: (BaseItemList) -> Unit,
    onLongClick: (BaseItemList) -> Unit
) {
    LazyColumn(
        state = state,
        contentPadding = contentPadding + PaddingValues(vertical = 8.dp)
    ) {

        // Reading bookList[index] tells Paging which position is in use so it can load more pages.
        // A null placeholder returns early and draws nothing for that slot.
        items(
            count = bookList.itemCount,
            key = bookList.itemKey(),
            itemContent = { index ->
                val item = bookList[index] ?: return@items

                BaseInfoItemListBook(
                    item = item,
                    onClick = onClick,
                    onLongClick = onLongClick
                )
                Spacer(modifier = Modifier.padding(bottom = 8.dp))
            }
        )

        // Loading indicator while the list is refreshed or the next page is appended
        item {
            // This row is always in the list but stays empty unless a refresh or an append is in
            // progress.
            if (bookList.loadState.refresh is LoadState.Loading || bookList.loadState.append is LoadState.Loading) {
                LoadingItem()
            }
        }
    }
}
