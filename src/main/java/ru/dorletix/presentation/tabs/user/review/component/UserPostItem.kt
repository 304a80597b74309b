/*
 * Renders one review as a tappable card, with the book's cover on the left and a column of four
 * text lines built from the review entity beside it. The HTML body is parsed into plain text once
 * for each distinct body and reused across recompositions. The spoiler flag decides whether that
 * text or a fixed notice is shown. A tap passes the review, unchanged, to the caller's callback.
 * The item keeps no state of its own beyond that cached text.
 */
package ru.dorletix.presentation.tabs.user.review.component

import android.text.Html
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Comment
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.dorletix.core.util.lastTimeString
import ru.dorletix.core.util.secondaryItemAlpha
import ru.dorletix.data.db.review.BookReviewsEntity
import ru.dorletix.presentation.components.BookCover

/**
 * One review of the user's list: the book's cover and title, the review's title, mark and age, the
 * start of its text (hidden when marked as a spoiler) and its number of comments. A tap hands the
 * review to [onClickReview].
 */
@Composable
fun UserPostItem(
    post: BookReviewsEntity,
    onClickReview: (BookReviewsEntity) -> Unit,
) {
    // The parse is keyed on the body string alone: an unchanged review is not re-parsed, but a new
    // body recomputes it. FROM_HTML_MODE_COMPACT joins block elements with single line breaks.
    // trim drops whitespace the markup leaves at either end, so the two-line preview starts with
    // text rather than a blank line.
    val body = remember(post.body) {
        Html.fromHtml(post.body, Html.FROM_HTML_MODE_COMPACT).toString().trim()
    }
    // The onClick overload of Card makes the whole surface one click target. The container takes
    // the surface colour tinted as for 3 dp elevation instead of the card's default.
    Card(
        onClick = { onClickReview(post) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceColorAtElevation(3.dp),
        ),
    ) {
        Row(modifier = Modifier.padding(12.dp)) {
            // Only the cover's height is fixed, so the row is as tall as the larger of 96 dp and
            // the text column.
            BookCover.Book(
                modifier = Modifier.height(96.dp),
                data = post.book.img,
            )
            // weight(1f) gives the column all the width the cover leaves, so the ellipsised lines
            // are cut at the card's edge instead of widening it.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 12.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    text = post.book.tTitle,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The review title takes the weighted remainder of this row. The star and mark
                // therefore always keep their room, and a long title is cut with an ellipsis.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = post.title,
                        modifier = Modifier.weight(1f),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    Icon(
                        imageVector = Icons.Filled.Star,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.colorScheme.primary,
                    )
                    // The mark is printed with toString, with no rounding or formatting.
                    Text(text = post.mark.toString(), style = MaterialTheme.typography.labelLarge)
                }
                // spoiler is an Int flag, and any non-zero value, not only 1, swaps the preview
                // for the fixed notice. The body is still parsed above for such reviews but is not
                // shown.
                Text(
                    text = if (post.spoiler != 0) "Содержит спойлеры" else body,
                    modifier = Modifier.secondaryItemAlpha(),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodySmall,
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The weight on the age text pushes the comment icon and count to the row's
                    // end.
                    Text(
                        text = lastTimeString(post.time),
                        modifier = Modifier
                            .weight(1f)
                            .secondaryItemAlpha(),
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Icon(
                        imageVector = Icons.AutoMirrored.Outlined.Comment,
                        contentDescription = null,
                        modifier = Modifier
                            .size(16.dp)
                            .secondaryItemAlpha(),
                    )
                    // The start padding keeps the count clear of the comment icon.
                    Text(
                        text = post.comments_cnt.toString(),
                        modifier = Modifier
                            .padding(start = 4.dp)
                            .secondaryItemAlpha(),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}
