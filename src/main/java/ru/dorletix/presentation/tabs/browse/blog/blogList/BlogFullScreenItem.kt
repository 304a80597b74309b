/*
 * Renders one blog post as a tappable Material 3 card for the blog list, holding no state of its
 * own. The whole BlogEntity comes in and goes back unchanged through onItemClicked, so the caller
 * decides what a tap does. One column stacks four bands: a header row, the title, the HTML body
 * flattened to plain text, and a footer with the author's avatar and name on the left and the
 * comment count on the right. Every text except the header has a line cap, which bounds the card's
 * height for long posts.
 */
package ru.dorletix.presentation.tabs.browse.blog.blogList

import android.text.Html
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Comment
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.dorletix.data.db.screenmain.BlogEntity
import ru.dorletix.dorletix.util.lang.getFormattedBuildTime
import ru.dorletix.presentation.components.BookCover

/**
 * One post of the blog list as a card across the screen: its category and time, title, the start
 * of its text, the author and the comment count. A tap anywhere passes the post to [onItemClicked].
 */
@Composable
fun BlogFullScreenItem(
    item: BlogEntity,
    onItemClicked: (BlogEntity) -> Unit,
) {
    // Passing onClick to the Card makes the whole card one click target, so taps on the inner
    // texts and the avatar also reach onItemClicked. The 8.dp horizontal padding sits outside the
    // card and keeps it off the screen edges.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        shape = RoundedCornerShape(12.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp),
        onClick = { onItemClicked(item) },
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f, true) gives the topic name all the width left after the time, which
                // pushes the time to the end of the row. With no maxLines, a long topic name wraps
                // instead of squeezing out the time.
                Text(text = item.topicName, modifier = Modifier.weight(1f, true))
                Text(text = item.time.getFormattedBuildTime())
            }
            // The title is capped at two lines with an ellipsis, so a long title adds at most two
            // lines above the body.
            Text(
                text = item.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 2.dp),
                color = MaterialTheme.colorScheme.onBackground,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.titleMedium,
            )
            // The body is HTML; it is flattened to plain text and cut at six lines.
            Text(
                text = Html.fromHtml(item.body, Html.FROM_HTML_MODE_COMPACT).toString(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                color = MaterialTheme.colorScheme.onBackground,
                overflow = TextOverflow.Ellipsis,
                maxLines = 6,
                style = MaterialTheme.typography.bodySmall,
            )
            // SpaceBetween combined with the weighted inner row lets the author block take all
            // free width, while the comment icon and count stay at the end.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // The weight fills only the space left after the icon and count, so a long author
                // name is cut at one line rather than crowding the count.
                Row(
                    modifier = Modifier.weight(1f, true),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // size(40.dp) comes before the end padding, so the 8.dp gap before the name is
                    // taken out of those 40.dp. aspectRatio(1f) then keeps the avatar square
                    // within what is left.
                    BookCover.Square(
                        modifier = Modifier
                            .size(40.dp)
                            .padding(end = 8.dp)
                            .aspectRatio(1f),
                        data = item.avatar,
                        shape = RoundedCornerShape(30.dp),
                    )
                    // One line with an ellipsis, so the author name never wraps and never changes
                    // the footer's height.
                    Text(
                        text = item.author,
                        color = MaterialTheme.colorScheme.onBackground,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleMedium,
                    )
                }
                // The icon has a null contentDescription, so accessibility services read only the
                // number beside it. Its 2.dp top padding lowers it relative to the count.
                Icon(
                    imageVector = Icons.AutoMirrored.Outlined.Comment,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 2.dp, end = 8.dp)
                        .size(20.dp),
                    tint = MaterialTheme.colorScheme.outline,
                )
                // The count is shown as its plain decimal string, for example 12 becomes "12",
                // with no shortening for large values.
                Text(
                    text = item.comments_cnt.toString(),
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        }
    }
}
