/*
 * Shows a book's details as small cards followed by a line of its categories. The first row holds
 * likes, status and, when present, the year. The second row holds the author and, when present,
 * the team. Each card is a private InfoBookItem: BookCategories sets each card's width share and
 * padding and may pass a click callback, and InfoBookItem makes the value tappable only when it
 * gets one. Taps report a category id, author text or team id back to the caller through the three
 * callbacks.
 */
package ru.dorletix.presentation.screen.book.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Favorite
import androidx.compose.material.icons.outlined.Group
import androidx.compose.material.icons.outlined.LocalLibrary
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dorletix.R
import ru.dorletix.data.db.book.BookEntity
import ru.dorletix.data.db.book.Cat

/**
 * A null or empty category list only hides the category line; the card rows are always drawn from
 * bookEntity.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BookCategories(
    list: List<Cat>?,
    bookEntity: BookEntity,
    onClickCategory: (Int) -> Unit,
    onClickSearchText: (String) -> Unit,
    onClickTeam: (Int) -> Unit,
) {
    Column(modifier = Modifier.padding(horizontal = 8.dp)) {
        Row {
            // Every card uses weight(1f), so the cards in a row split its width equally: three
            // thirds when a year exists, two halves when it does not.
            InfoBookItem(
                name = "Лайки",
                icon = Icons.Outlined.Favorite,
                text = bookEntity.likes.toString(),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp, end = 4.dp)
            )

            // The status card is last in the row when the year is empty, so its end padding grows
            // from 4dp to 8dp and matches the 8dp outer edge of the first card.
            InfoBookItem(
                name = "Cтатус",
                icon = Icons.Outlined.Schedule,
                text = bookEntity.status,
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = 4.dp,
                        end = if (bookEntity.year != "") 4.dp else 8.dp
                    )
            )

            val calendarIcon = ImageVector.vectorResource(id = R.drawable.ic_calendar)

            val modifier = Modifier
                .weight(1f)
                .padding(start = 4.dp, end = 8.dp)

            // An empty year string skips this card entirely; for example, year "" leaves likes and
            // status each taking half the row.
            if (bookEntity.year != "") {
                InfoBookItem(
                    name = "Год выпуска",
                    icon = calendarIcon,
                    text = bookEntity.year,
                    modifier = modifier
                )
            }
        }
        Row(
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp)
        ) {
            // Shows the owner's login when author is empty, but the click still passes
            // bookEntity.author, so in that case onClickSearchText receives an empty string.
            InfoBookItem(
                name = "Автор",
                icon = Icons.Outlined.LocalLibrary,
                text = bookEntity.author.ifEmpty { bookEntity.owner.login },
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = 8.dp,
                        end = if (bookEntity.team != null) 4.dp else 8.dp
                    ),
                onClick = { onClickSearchText(bookEntity.author) }
            )

            val modifier = Modifier
                .weight(1f)
                .padding(
                    start = 4.dp,
                    end = 8.dp
                )

            // With no team, the author card alone fills the row, with 8dp on both sides, set by
            // its own end padding above.
            if (bookEntity.team != null) {
                InfoBookItem(
                    name = "Команда",
                    icon = Icons.Outlined.Group,
                    text = bookEntity.team.name,
                    modifier = modifier,
                    onClick = { onClickTeam(bookEntity.team.id) }
                )
            }
        }
        if (!list.isNullOrEmpty()) {
            FlowRow(
                modifier = Modifier
                    .padding(start = 16.dp, top = 0.dp, bottom = 8.dp)
            ) {
                // A bold " / " goes before every title except the first, so categories A, B and C
                // read "A / B / C"; FlowRow may wrap between any of these pieces.
                list.forEachIndexed { index, cat ->
                    // Separator between consecutive categories
                    if (index > 0) {
                        Text(
                            text = " / ",
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                    // Only the title text is clickable, not the separators, and a tap reports the
                    // category's id rather than its title.
                    Text(
                        text = cat.title,
                        modifier = Modifier.clickable { onClickCategory(cat.id) },
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }
        }
    }
}

/**
 * Draws one card: an icon and a single-line value on top, and the label in the outline colour
 * below it.
 */
@Composable
private fun InfoBookItem(
    name: String,
    icon: ImageVector,
    text: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    Card(
        modifier = modifier
            .padding(),
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceColorAtElevation(3.dp)
        )
    ) {
        Column(modifier = Modifier.padding(8.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                // With a callback, the value is drawn in the primary colour and the whole text
                // area handles the tap; without one, it is plain text set 8dp from the icon.
                if (onClick != null) {
                    Text(
                        text = text,
                        modifier = Modifier
                            .clickable { onClick.invoke() }
                            .fillMaxWidth(),
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyLarge
                    )
                } else {
                    Text(
                        text = text,
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .fillMaxWidth(),
                        fontSize = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
            Text(
                text = name,
                color = MaterialTheme.colorScheme.outline,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

@Composable
fun PreviewInfoBook() {
}
