/*
 * Renders one blog post as a clickable Material 3 card for a browse list. The card stacks a header
 * row with the topic and formatted time, a one-line title, a plain-text body excerpt cut to four
 * lines, and a footer with the author's avatar, name and comment count. Tapping anywhere on the
 * card passes the same entity back through clickReview. The composable keeps no state of its own,
 * so what it shows changes only when it is recomposed with a different BlogEntity.
 */
package ru.dorletix.presentation.tabs.browse.viewList.itemview.blog

import android.text.Html
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import ru.dorletix.data.db.screenmain.BlogEntity
import ru.dorletix.presentation.components.BookCover
import ru.dorletix.dorletix.util.lang.getFormattedBuildTime
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Comment

@Composable
fun BlogItem(
    blogEntity: BlogEntity,
    clickReview: (blog: BlogEntity) -> Unit
) {
    // Card clips its content to this shape, so the inner Column's background follows the 12dp
    // rounded corners.
    val shape = RoundedCornerShape(12.dp)
    Card(
        modifier = Modifier.padding(horizontal = 8.dp),
        shape = shape,
        elevation = CardDefaults.cardElevation(defaultElevation = 3.dp),
        onClick = { clickReview(blogEntity) },
    ) {
        // The fixed 330dp width keeps every card in a list the same width whatever the text
        // length, while the height grows with the content. The background tint uses the same 3dp
        // elevation as the Card.
        Column(
            modifier = Modifier
                .width(330.dp)
                .wrapContentHeight()
                .background(MaterialTheme.colorScheme.surfaceColorAtElevation(3.dp))
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weight makes the topic take all leftover width, which keeps the
                    // formatted time pinned to the right edge.
                    Text(text = blogEntity.topicName, modifier = Modifier.weight(1f, true))
                    Text(text = blogEntity.time.getFormattedBuildTime())
                }
                Text(
                    text = blogEntity.title,
                    fontSize = 16.sp,
                    color = MaterialTheme.colorScheme.onBackground,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 2.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium
                )
                // FROM_HTML_MODE_COMPACT parses the body's markup, and toString discards the
                // resulting spans, so only the plain characters are shown. For example, a tag such
                // as <b> disappears and an entity like &amp; becomes "&".
                Text(
                    text = Html.fromHtml(blogEntity.body, Html.FROM_HTML_MODE_COMPACT).toString(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    color = MaterialTheme.colorScheme.onBackground,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                    style = MaterialTheme.typography.bodySmall
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // This weighted row only gets the width left after the icon and count, so a
                    // long author name is ellipsized instead of pushing the comment count off the
                    // card.
                    Row(
                        modifier = Modifier.weight(1f, true),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Padding is applied after size, so the 8dp gap comes out of the 40dp box.
                        // That leaves 32x40dp, and aspectRatio(1f) then yields a 32x32dp avatar.
                        BookCover.Square(
                            modifier = Modifier
                                .size(40.dp)
                                .padding(end = 8.dp)
                                .aspectRatio(1f),
                            data = blogEntity.avatar,
                            shape = RoundedCornerShape(30.dp),
                        )
                        Text(
                            text = blogEntity.author,
                            modifier = Modifier.padding(end = 8.dp),
                            color = MaterialTheme.colorScheme.onBackground,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }

                    // Because contentDescription is null, accessibility services skip this icon,
                    // and only the count beside it is announced.
                    Icon(
                        imageVector = Icons.AutoMirrored.Outlined.Comment,
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = 2.dp, end = 8.dp)
                            .size(20.dp),
                        tint = MaterialTheme.colorScheme.outline
                    )
                    // This text has no weight, so it keeps its natural width at the right end of
                    // the footer row.
                    Text(
                        text = blogEntity.comments_cnt.toString(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }
        }
    }
}
