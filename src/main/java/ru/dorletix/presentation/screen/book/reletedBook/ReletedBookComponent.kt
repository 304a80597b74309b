/*
 * Shows a titled horizontal strip of related books and hands each card's tap or long press back to
 * the caller as that book's id. When the list has items, a Column places the title above a LazyRow
 * of fixed-width ReletedBookItem cards. When the list is empty, nothing is drawn at all.
 */
package ru.dorletix.presentation.screen.book.reletedBook

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dorletix.core.util.padding
import ru.dorletix.data.db.book.ListBookItem

@Composable
fun ReletedBookComponent(
    tittle : String,
    onLongBook: (id: Int) -> Unit,
    onClickBook: (id: Int) -> Unit,
    modifier: Modifier = Modifier,
    relatedBook: List<ListBookItem>,
) {
    // With an empty list neither the title nor the row is emitted, so callers need not hide this
    // component themselves.
    if(relatedBook.isNotEmpty()){
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = tittle,
                modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
                style = MaterialTheme.typography.titleLarge,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis
            )
            LazyRow(
                modifier = Modifier.padding(bottom = 8.dp),
                contentPadding = PaddingValues(horizontal = MaterialTheme.padding.medium-2.dp),
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.padding.tiny),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each click lambda captures its own item's id. The two callbacks therefore report
                // the id of the card that was pressed, not its position in the list.
                items(relatedBook) { value ->
                    ReletedBookItem(
                        Modifier
                            .width(110.dp)
                            .fillMaxHeight(),
                        item = value,
                        topContent = {},
                        bottomContent = {},
                        onLongClick = { onLongBook(value.id) },
                        onClick = { onClickBook(value.id) }
                    )
                }
            }
        }
    }
}
