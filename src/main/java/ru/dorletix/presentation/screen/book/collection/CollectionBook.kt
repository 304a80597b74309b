/*
 * Renders one tappable row about a book's collection membership: a text label, a badge showing the
 * count passed in, and a trailing bookmark icon, with dividers above and below. The composable
 * keeps no state of its own. It shows whatever count the caller gives, so a new itemCollection
 * value simply updates the badge. Taps go back to the caller through onClickCollection.
 */
package ru.dorletix.presentation.screen.book.collection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dorletix.presentation.components.Badge
import ru.dorletix.presentation.components.BadgeGroup
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CollectionsBookmark

/**
 * itemCollection is shown as is in the badge, so 3 renders "3". With 0 the badge still shows "0",
 * but taps are ignored.
 */
@Composable
fun CollectionBook(itemCollection: Int, onClickCollection: () -> Unit) {
    Column(
        // Only react to clicks when the book is in at least one collection
        modifier = Modifier.clickable {if (itemCollection != 0) onClickCollection()},
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The top divider is inset 16dp on both sides to line up with the label, while the bottom
        // divider at the end spans the full width.
        HorizontalDivider(modifier = Modifier.padding(start = 16.dp, end = 16.dp))
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this inner row all the width the icon does not use, which keeps the
            // icon at the right edge.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp, end = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 16dp top and bottom padding on this label sets the height of the whole row.
                Text(
                    text = "Состоит в коллекциях",
                    modifier = Modifier.padding(top = 16.dp, end = 8.dp, bottom = 16.dp),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodyLarge
                )
                // The 2dp top padding shifts the badge down so it sits level with the label text.
                BadgeGroup(
                    modifier = Modifier
                        .padding(top = 2.dp),
                    content = { Badge(
                        text = itemCollection.toString(),
                        containerColor = MaterialTheme.colorScheme.error
                    ) }
                )
            }
            Icon(
                imageVector = Icons.Outlined.CollectionsBookmark,
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 16.dp),
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
        // This divider spans the full width because it has no padding.
        HorizontalDivider()
    }
}
