/*
 * Renders a book's reviews from a network Result, choosing the view by its status, and draws each
 * review through the private BookReviewItem card. The caller's modifier goes on the outer element
 * of whichever branch is shown. The cards only report clicks upward, as the review id passed to
 * onClickReview. Review bodies arrive as HTML and are turned into plain text before they are
 * displayed.
 */
package ru.dorletix.presentation.screen.review

import android.text.Html
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import ru.dorletix.core.util.secondaryItemAlpha
import ru.dorletix.data.db.review.BookReviewsEntity
import ru.dorletix.network.Result

/**
 * The book's reviews: a progress mark while they load, the error text when loading failed, or a
 * row of review cards (author, mark, title and the start of the text); a card opens that review by
 * its id. Nothing is shown when the book has no reviews.
 */
@Composable
fun BookReview(
    bookReview: Result<List<BookReviewsEntity>>,
    onClickReview: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each status gets its own branch, so the modifier is applied once, to whichever view is
    // drawn.
    when (bookReview.status) {
        Result.Status.LOADING -> Box(
            modifier = modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
        }
        // A null message gives an empty error text, not a missing view.
        Result.Status.ERROR -> Text(
            text = bookReview.message.orEmpty(),
            modifier = modifier.padding(16.dp),
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodyMedium,
        )
        Result.Status.SUCCESS -> {
            // A null data list counts as empty, so a success without data draws nothing as well.
            val reviews = bookReview.data.orEmpty()
            if (reviews.isNotEmpty()) {
                Column(modifier = modifier.fillMaxWidth().padding(bottom = 8.dp)) {
                    Text(
                        text = "Рецензии (${reviews.size})",
                        modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
                        style = MaterialTheme.typography.titleLarge,
                        fontSize = 16.sp,
                    )
                    LazyRow(
                        contentPadding = PaddingValues(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Keys are review ids, which must be unique within the list because
                        // LazyRow rejects duplicate keys. The keys also keep each card's
                        // remembered state tied to its review when the list changes.
                        items(reviews, key = { it.id }) { review ->
                            BookReviewItem(review = review, onClick = { onClickReview(review.id) })
                        }
                    }
                }
            }
        }
    }
}

/**
 * One review card. A review marked as a spoiler hides its text.
 */
@Composable
private fun BookReviewItem(
    review: BookReviewsEntity,
    onClick: () -> Unit,
) {
    // The HTML body is parsed to plain text in compact mode, with tags removed and outer
    // whitespace trimmed. The result is remembered until body changes, so recomposition does not
    // parse it again.
    val body = remember(review.body) {
        Html.fromHtml(review.body, Html.FROM_HTML_MODE_COMPACT).toString().trim()
    }
    // A fixed 260 dp width keeps every card in the row the same width, whatever the length of its
    // text.
    Card(
        onClick = onClick,
        modifier = Modifier.width(260.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceColorAtElevation(3.dp),
        ),
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The avatar is loaded asynchronously from author.avatarNouDef and cropped into a
                // 24 dp circle.
                AsyncImage(
                    model = review.author.avatarNouDef,
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
                Text(
                    text = review.author.login,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .weight(1f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelLarge,
                )
                Icon(
                    imageVector = Icons.Filled.Star,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
                Text(text = review.mark.toString(), style = MaterialTheme.typography.labelLarge)
            }
            Text(
                text = review.title,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleSmall,
            )
            // Any non-zero spoiler value replaces the text with the spoiler notice. Otherwise up
            // to three lines of the parsed body are shown, ending in an ellipsis.
            Text(
                text = if (review.spoiler != 0) "Содержит спойлеры" else body,
                modifier = Modifier.secondaryItemAlpha(),
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
