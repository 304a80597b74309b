/*
 * Renders one announcement as a Material card with a full-width image, the announcement body, and
 * a compact summary of the attached book. AnnouncesContentItem hands the item's book and both
 * click callbacks, unchanged, to BookContent. BookContent lays out the book's cover, title, stat
 * labels, status and owner. DecrLabelItem draws each stat label as an icon-and-text pair. Clicks
 * leave only through the two integer-id callbacks: the book id from the summary row and the owner
 * id from the login text.
 */
package ru.dorletix.dorletix.ui.tabs.browser.announces

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dorletix.core.util.clickableNoIndication
import ru.dorletix.core.util.ThemePreviews
import ru.dorletix.data.db.base.BaseItemList
import ru.dorletix.data.db.list.AnnouncesItem
import ru.dorletix.presentation.components.BookCover
import ru.dorletix.presentation.theme.TachiyomiTheme

/**
 * Both callbacks default to no-ops, so callers may omit either. The card has 8dp side padding and
 * no vertical padding, so any gap between stacked cards must come from outside this composable.
 */
@Composable
fun AnnouncesContentItem(
    item: AnnouncesItem,
    onClickBook: (Int) -> Unit = {},
    onClickUser: (Int) -> Unit = {},
) {
    Card(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 0.dp),
        shape = RoundedCornerShape(12.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp)
    ) {
        // A 14dp spacing separates the image, the body text and the book summary, and the inner
        // 8dp padding keeps them off the card edges.
        Column(
            verticalArrangement = Arrangement.spacedBy(14.dp),
            modifier = Modifier.padding(8.dp)
        ) {
            BookCover.Book(
                Modifier.fillMaxWidth(),
                item.img,
                shape = RoundedCornerShape(10.dp)
            )
            // The line height is overridden to 16sp on top of titleMedium, so multi-line bodies
            // stay tighter than the theme style alone would make them.
            Text(text = item.body, style = MaterialTheme.typography.titleMedium.copy(lineHeight = 16.sp))
            // The callbacks are passed by position, so their order here must match BookContent's
            // parameters: book callback first, then user callback.
            BookContent(book = item.book, onClickBook,  onClickUser)
        }
    }
}

@Composable
private fun BookContent(
    book: BaseItemList,
    onClickBook: (Int) -> Unit = {},
    onClickUser: (Int) -> Unit = {},
) {
    // The whole row, cover and text alike, is the click target that reports book.id.
    Row(
        modifier = Modifier.clickableNoIndication {
            onClickBook.invoke(book.id)
        }
    ) {
        BookCover.Book(
            Modifier.height(115.dp),
            book.img,
            shape = RoundedCornerShape(10.dp)
        )
        Column(
            modifier = Modifier.padding(horizontal = 10.dp),
            verticalArrangement = Arrangement.spacedBy(3.dp)
        ) {
            // The title is capped at two lines and ends with an ellipsis when it is longer.
            Text(
                book.tTitle,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold, lineHeight = 18.sp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Three labels sit in one row with 5dp gaps: chapter text, like count and rating
                // text, each with its own icon tint.
                DecrLabelItem(
                    icon = Icons.Default.Description,
                    text = book.chapter(),
                    color = Color.Blue
                )
                DecrLabelItem(
                    icon = Icons.Default.FavoriteBorder,
                    text = book.likes.toString(),
                    color = Color.Red
                )
                DecrLabelItem(
                    icon = Icons.Default.Star,
                    text = book.rateString(),
                    color = Color(0xFFFFCA28)
                )
            }
            Text(book.status, fontSize = 14.sp, fontWeight = FontWeight.Normal, maxLines = 2)
            Row {
                Text(
                    text = (if (book.copyright == 0) "Перевод" else "Авторский ") + " от ",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                )
                // This login text is a nested clickable inside the book row, and tapping it
                // invokes onClickUser with the owner's id rather than the book's.
                Text(
                    text = book.owner.login,
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    modifier = Modifier.clickable { onClickUser.invoke(book.owner.id) }
                )
            }
        }
    }
}

/**
 * Draws an 18dp icon tinted with color, then the text at 14sp medium weight, 3dp apart and
 * vertically centred.
 */
@Composable
private fun DecrLabelItem(
    icon: ImageVector,
    text: String,
    color: Color,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = icon,
            contentDescription = "",
            modifier = Modifier.size(18.dp),
            tint = color
        )
        Text(text, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}


@ThemePreviews
@Composable
private fun Preview() {
    TachiyomiTheme {
    }
}
