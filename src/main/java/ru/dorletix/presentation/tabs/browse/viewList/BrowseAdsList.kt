package ru.dorletix.presentation.tabs.browse.viewList

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.presentation.tabs.browse.viewList.itemview.MainScreenAdsItem

/**
 * The promoted books at the top of the feed, a row of covers with their titles; a tap opens the
 * book and a long press its bookmark sheet. The first cover gets an extra start padding.
 */
@Composable
fun BrowseAdsList(
    adsList: List<BaseItemList>,
    modifier: Modifier = Modifier,
    onBookClicked: (Int) -> Unit,
    onLongClickBook: (Int) -> Unit,
) {
    LazyRow(modifier = modifier) {
        // With an empty list no item is composed, so adsList[0] is never read. Any item with the
        // same id as the first also counts as first.
        items(adsList) { item ->
            val first = adsList[0].id == item.id
            // Every cover is 110 dp wide. Only the first gets the 12 dp start padding and the
            // first-cover badge slots.
            MainScreenAdsItem(
                title = item.tTitle,
                modifier = Modifier
                    .run { if (first) padding(start = 12.dp) else this }
                    .width(110.dp)
                    .fillMaxHeight(),
                coverData = item,
                coverBadgeStart = if (first) {
                    BrowseAdsListLambdas.firstCoverBadgeStart
                } else {
                    BrowseAdsListLambdas.coverBadgeStart
                },
                coverBadgeEnd = if (first) {
                    BrowseAdsListLambdas.firstCoverBadgeEnd
                } else {
                    BrowseAdsListLambdas.coverBadgeEnd
                },
                onLongClick = { onLongClickBook(item.id) },
                onClick = { onBookClicked(item.id) },
            )
        }
    }
}
