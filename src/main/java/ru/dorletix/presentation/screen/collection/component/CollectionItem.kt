/*
 * Renders one book collection as a fixed-height clickable card, with the cover on the left and a
 * text column on the right. The column holds the bold title, then a row of labels for the book
 * count and, when present, the rating, then the description converted from HTML to plain text. The
 * preview builds three sample CollectionBook values and stacks them inside TachiyomiTheme and a
 * Surface so the card can be checked in the IDE.
 */
package ru.dorletix.presentation.screen.collection.component

import android.text.Html
import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.LibraryBooks
import androidx.compose.material.icons.filled.Star
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dorletix.core.theme.colorRating
import ru.dorletix.data.db.book.collection.CollectionBook
import ru.dorletix.presentation.components.BookCover
import ru.dorletix.presentation.components.base.item.DecrLabelItem
import ru.dorletix.presentation.theme.TachiyomiTheme

/**
 * Callers supply onClick to react to a tap, and it receives the collection's id; the default
 * lambda ignores it, so a card without a handler still responds to clicks but does nothing.
 */
@Composable
fun CollectionItem(
    item: CollectionBook,
    modifier: Modifier = Modifier,
    onClick: (refFrom: Int) -> Unit = { _ ->}
) {
    // The card is fixed at 150dp tall, which is why the title and description below are capped by
    // maxLines; the click modifier covers the whole card and passes item.id upward.
    Card(
        modifier = modifier
            .height(150.dp)
            .clickable { onClick(item.id) },
        shape = RoundedCornerShape(12.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp)
    ){
        Row {
            BookCover.Book(
                Modifier
                    .padding(10.dp)
                    .clip(RoundedCornerShape(10.dp)),
                item.cover
            )

            Column(
                modifier = Modifier.padding(horizontal = 5.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                // Название
                Text(
                    text = item.title,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.titleSmall
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ){
                    // The book count is always shown, turned into text with toString, so a count
                    // of 22 shows as "22".
                    DecrLabelItem(icon = Icons.AutoMirrored.Outlined.LibraryBooks, text = item.books_count.toString(), color = MaterialTheme.colorScheme.primary)
                    // The rating label appears only when ratinground is non-null; take(3) keeps at
                    // most the first three characters, so "4.567" shows as "4.5" and "5" stays
                    // "5".
                    item.ratinground?.let {
                        DecrLabelItem(
                            icon = Icons.Filled.Star,
                            text = it.take(3),
                            color = MaterialTheme.colorScheme.colorRating
                        )
                    }
                }
                // A null description becomes an empty string before parsing; fromHtml in legacy
                // mode interprets the markup and toString drops the resulting styling, so
                // "<b>text</b>" shows as plain "text".
                val description = Html
                    .fromHtml(item.description ?: "", Html.FROM_HTML_MODE_LEGACY)
                    .toString()
                Text(
                    text = description,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    maxLines = 3,
                    style = MaterialTheme.typography.bodySmall
                )
                HorizontalDivider(Modifier.weight(0.5f))
            }
        }
    }
}

@Preview
@Composable
fun Pre() {
    // Sample data for the preview only; the three entries differ just in cover link and title, so
    // the rendering of each can be compared side by side.
    val list = mutableListOf(
        CollectionBook(
            "https://images.example/i/collections/21/10/2087.jpg",
            0,
            "Коллекция для Ис1тинных Ценителей Искусства!\u2122\uFE0F\u2663",
            "",
            "12313123 CwA DwAD WAd AWDweafd3w eq2 dzscsw3edf qdx 2wqe vc3r wcczasfewfsq2ww",
            22
        ),
        CollectionBook(
            "https://images.example/i/collections/22/7/4740.jpg",
            0,
            "Коллекция для Истинных Ценителе2й Искусства!\u2122\uFE0F\u2663",
            "",
            "12313123 CwA DwAD WAd AWDweafd3w eq2 dzscsw3edf qdx 2wqe vc3r wcczasfewfsq2ww",
            22
        ),
        CollectionBook(
            "https://images.example/i/collections/23/3/8261.jpg",
            0,
            "Коллекция для Истинных Ценителей Искусства!\u2122\uFE0F\u2663",
            "",
            "12313123 CwA DwAD WAd AWDweafd3w eq2 dzscsw3edf qdx 2wqe vc3r wcczasfewfsq2ww",
            22
        )
    )
    // A Surface wraps the previewed items.
    TachiyomiTheme {
        Surface {
            // Cards are stacked in a full-width column with no spacing, showing how consecutive
            // items sit together.
            Column(modifier = Modifier.fillMaxWidth()) {
                CollectionItem(item = list[0])
                CollectionItem(item = list[1])
                CollectionItem(item = list[2])
            }
        }
    }
}
