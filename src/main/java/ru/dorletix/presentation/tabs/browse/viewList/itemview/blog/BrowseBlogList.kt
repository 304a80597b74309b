/*
 * Renders a blog section: a header whose action calls onClickOpenAllBlogList, followed by a
 * horizontally scrolling row with one BlogItem per entry in items, each passing its click to
 * onClick.
 */
package ru.dorletix.presentation.tabs.browse.viewList.itemview.blog

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import ru.dorletix.data.db.screenmain.BlogEntity
import ru.dorletix.presentation.components.HeaderItem

@Composable
fun BrowseBlogList(
    items: List<BlogEntity>,
    onClick: (BlogEntity) -> Unit,
    onClickOpenAllBlogList: () -> Unit,
) {
    HeaderItem(
        text = "Блог",
        textUnit = "Весь блог",
        onClick = { onClickOpenAllBlogList() }
    )

    // The bottom padding of 16dp is larger than the top 2dp, leaving space below the row. An empty
    // list still shows the header, with an empty row beneath it.
    LazyRow(
        contentPadding = PaddingValues(start = 8.dp, top = 2.dp, end = 8.dp, bottom = 16.dp),
    ) {
        items(items) { item: BlogEntity ->
            BlogItem(
                blogEntity = item,
                clickReview = onClick
            )
        }
    }
}
