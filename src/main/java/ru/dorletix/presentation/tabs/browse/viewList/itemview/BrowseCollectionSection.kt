/*
 * Shows a header above a horizontally scrolling row of collection cards, one card per
 * CollectionBook. The header's action calls onClickOpenCollections, and onClickItem is handed
 * unchanged to every CollectionItem. A private preview renders the section with three sample
 * collections.
 */
package ru.dorletix.presentation.tabs.browse.viewList.itemview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.dorletix.data.db.book.collection.CollectionBook
import ru.dorletix.presentation.components.HeaderItem
import ru.dorletix.presentation.screen.collection.component.CollectionItem

@Composable
fun BrowseCollectionSection(
    list:List<CollectionBook>,
    onClickItem:(Int) -> Unit = {},
    onClickOpenCollections:() -> Unit = {}
){
   // One 16 dp value sets both the row's outer horizontal padding and the gap between cards, so
   // the edge inset matches the spacing between cards.
   val padding = 16.dp
    Column{
        HeaderItem(text = "Коллекции", textUnit ="Все коллекции", onClick = { onClickOpenCollections() })
        LazyRow(contentPadding = PaddingValues(horizontal = padding),
            horizontalArrangement = Arrangement.spacedBy(padding)
        ){
            // Each list entry becomes one 330 dp card; an empty list leaves only the header
            // visible.
            items(list){ book ->
                 CollectionItem(book, modifier = Modifier.size(330.dp),onClick = onClickItem)
            }
        }
    }
}
@Preview
@Composable
private fun PreviewSection(){
    val list = mutableListOf(
        CollectionBook(
            cover = "https://cdn.example/i/collections/21/10/2087.jpg",
            id = 0,
            title = "Коллекция для Ис1тинных Ценителей Искусства!™️♣",
            ratinground = "",
            description = "",
            books_count = 9
        ),
        CollectionBook(
            cover = "https://cdn.example/i/collections/22/7/4740.jpg",
            id = 0,
            title = "Коллекция для Истинных Ценителе2й Искусства!™️♣",
            ratinground = "",
            description = "",
            books_count = 0
        ),
        CollectionBook(
            cover = "https://cdn.example/i/collections/23/3/8261.jpg",
            id = 0,
            title = "Коллекция для Истинных Ценителей Искусства!™️♣",
            ratinground = "",
            description = "",
            books_count = 0
        )
    ).toList()
    // Only the list is passed, so both callbacks keep their empty default lambdas and clicks in
    // the preview do nothing.
    BrowseCollectionSection(list)
}
