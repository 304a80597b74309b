/*
 * Draws one catalog card for a BaseItemList item and reports the item's id to the caller when
 * tapped. The card is fixed at 180dp high and passes the item's image, title and description to
 * BlurredImage. A preview composable renders it with a sample from BaseItemList.create().
 */
package ru.dorletix.presentation.screen.ads

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.presentation.screen.book.collection.component.BlurredImage

/**
 * The opt-in is required because combinedClickable is part of the experimental Foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AdsCatalogItem(item: BaseItemList, onClick: (Int) -> Unit = {}) {
    Card(
        modifier = Modifier
            .padding(horizontal = 4.dp, vertical = 0.dp)
            .height(180.dp)
            .combinedClickable(
                onLongClick = {},
                onClick = { onClick(item.id) }
            ),
        shape = RoundedCornerShape(5.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp)
    ){
        Column(modifier = Modifier.fillMaxSize().alpha(1f)) {
            // The 180.dp image height matches the card height set above, so if you change one,
            // change the other.
            BlurredImage(item.img, 180.dp, RoundedCornerShape(5.dp), item.tTitle, item.description)
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewAdsCatalog(){
    val listBanner = BaseItemList.create()
    AdsCatalogItem(listBanner)
}
