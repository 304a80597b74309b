/*
 * Shows a paged catalog feed in a lazy column. Each loaded entry is drawn as a book row or a
 * promoted item, picked by its variable, and is followed by an 8 dp spacer. A trailing slot shows
 * a loader while pages are loading. Book clicks hand the whole list item to the caller, while
 * promoted clicks hand over only its id.
 */
package ru.dorletix.presentation.tabs.catalog.components

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Column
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
import ru.dorletix.domain.catalog.CatalogAdsSearch
import ru.dorletix.domain.catalog.CatalogVariable
import ru.dorletix.presentation.components.base.item.BaseInfoItemListBook
import ru.dorletix.presentation.screen.ads.AdsCatalogItem

@SuppressLint("SuspiciousIndentation")
@Composable
fun CatalogInfoList(
    enabledAds: Boolean,
    bookList: LazyPagingItems<CatalogAdsSearch>,
    contentPadding: PaddingValues,
    state: LazyListState,
    onClick: (BaseItemList) -> Unit,
    onLongClick: (BaseItemList) -> Unit,
    onAdsClick: (Int) -> Unit
) {
    LazyColumn(
        state = state,
        contentPadding = contentPadding + PaddingValues(vertical = 8.dp)

    ) {
        // Rows are keyed through the paging items so each keeps its identity as pages arrive. A
        // slot whose item is still null returns early and draws nothing, not even the spacer.
        items(bookList.itemCount, key = bookList.itemKey()) { index ->

            val data = bookList[index] ?: return@items

            when (data.variable) {
                CatalogVariable.Book -> {
                    // A book entry with a null book draws nothing, though the spacer below is
                    // still added.
                    data.book?.let { book ->
                        BaseInfoItemListBook(
                            book,
                            onClick = onClick,
                            onLongClick = onLongClick
                        )
                    }
                }

                // Promoted entries show only while ads are enabled.
                else -> if (enabledAds) {
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 5.dp)
                            .padding(bottom = 8.dp)
                    ) {
                        AdsCatalogItem(
                            item = data.ads!!,
                            onClick = { onAdsClick(data.ads!!.id) }
                        )
                    }
                }
            }
            // The spacer follows every loaded entry, so a promoted entry hidden because ads are
            // off still leaves an 8 dp gap.
            Spacer(modifier = Modifier.padding(bottom = 8.dp))
        }
        // The trailing item is always present and shows the loader only during a refresh or an
        // append.
        item {
            when {

                bookList.loadState.refresh is LoadState.Loading || bookList.loadState.append is LoadState.Loading -> {
                    LoadingItem()
                }
            }
        }

    }
}
