/*
 * Shows one review screen's body and chooses among three views by the state: the list once a
 * review is present, the error text when loading failed and there is no review, and a spinner
 * otherwise. The list holds one item for the review, one for the comments heading and one item per
 * comment. ReviewContent passes the click callbacks down unchanged. ReviewBody draws the review
 * and turns its HTML body into plain text, redoing that only when the body string changes.
 */
package ru.dorletix.presentation.screen.review

import android.text.Html
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dorletix.core.util.lastTimeString
import ru.dorletix.core.util.secondaryItemAlpha
import ru.dorletix.data.db.review.BookReviewsEntity
import ru.dorletix.dorletix.ui.screen.comment.VoteComment
import ru.dorletix.dorletix.ui.screen.review.ReviewModel
import ru.dorletix.presentation.components.BookCover
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.presentation.screen.comment.CommentPushOpenAnswerItem

/**
 * One review: the book it is about (which opens by a tap), its title, mark and text, then its
 * comments, each with its votes, its answers and a way to answer it. A spinner shows while the
 * review loads and the error text when it could not be loaded.
 */
@Composable
fun ReviewContent(
    padding: PaddingValues,
    listState: LazyListState,
    state: ReviewModel.State,
    onUserClick: (Int) -> Unit,
    onVoteClick: (VoteComment) -> Unit,
    onReviewBookClick: (Int) -> Unit,
    onAnswerClick: (Int, Int) -> Unit,
    onAnswersClick: (Int) -> Unit,
) {
    // Copied into a local so the null check in the first branch lets the review be used as
    // non-null inside the list.
    val review = state.review
    // Branch order matters: a loaded review is shown even if isError is also set, and the error
    // screen only replaces the spinner when there is no review.
    when {
        review != null -> LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = padding,
        ) {
            // Fixed string keys keep these two rows apart from the comment rows, which are keyed
            // by comment id, so the list keeps its position when comments are added or removed.
            item(key = "review") {
                ReviewBody(review = review, onReviewBookClick = onReviewBookClick)
            }
            item(key = "comments_title") {
                // With no comments an invitation is shown instead of a count; with three comments
                // the heading reads "Комментарии 3".
                if (state.comments.isEmpty()) {
                    Text(
                        text = "Еще никто не написал комментариев. Будьте первым.",
                        modifier = Modifier.padding(16.dp),
                        fontSize = 14.sp,
                        style = MaterialTheme.typography.titleSmall.copy(color = MaterialTheme.colorScheme.outline),
                    )
                } else {
                    Text(
                        text = "Комментарии ${state.comments.size}",
                        modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 8.dp),
                        style = MaterialTheme.typography.titleMedium.copy(color = MaterialTheme.colorScheme.outline),
                    )
                }
            }
            // Comment ids must be unique within the list, since the lazy list rejects duplicate
            // keys; the shared contentType lets comment rows reuse one another's layouts while
            // scrolling.
            items(state.comments, key = { it.id }, contentType = { "comment_review_item" }) { comment ->
                CommentPushOpenAnswerItem(
                    onUserClick = onUserClick,
                    comment = comment,
                    onAnswer = onAnswerClick,
                    toReplace = {},
                    onEndReach = onAnswersClick,
                    onVote = onVoteClick,
                )
            }
        }
        // This screen sits outside the list, so the scaffold padding is applied here as a modifier
        // instead of as content padding.
        state.isError -> EmptyScreen(
            message = state.isErrorText,
            modifier = Modifier.padding(padding),
        )
        else -> LoadingScreen(Modifier.padding(padding))
    }
}

/**
 * The review itself: the book's cover and title, the review's title, mark and age, and its text
 * (HTML from the server, shown as plain text).
 */
@Composable
private fun ReviewBody(
    review: BookReviewsEntity,
    onReviewBookClick: (Int) -> Unit,
) {
    // Keyed on the body text, so the HTML is parsed once per body and not on every recomposition;
    // toString drops the styling spans, and trim strips the blank lines the conversion leaves
    // around block tags.
    val body = remember(review.body) {
        Html.fromHtml(review.body, Html.FROM_HTML_MODE_COMPACT).toString().trim()
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The whole row, cover and title, is the tap target and hands the book's id to the caller.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onReviewBookClick(review.book.id) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A 48 by 72 dp cover, a 2:3 portrait frame.
            BookCover.Book(
                modifier = Modifier
                    .width(48.dp)
                    .height(72.dp),
                data = review.book.img,
            )
            // Long book titles stop after two lines with an ellipsis.
            Text(
                text = review.book.tTitle,
                modifier = Modifier.padding(start = 12.dp),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleMedium,
            )
        }
        // The review title takes weight 1f, so it wraps within the space left over and the star
        // and mark stay at the right edge.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = review.title,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleLarge,
            )
            // No content description: the mark printed next to it carries the value.
            Icon(
                imageVector = Icons.Filled.Star,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
            // The mark is printed as its plain number.
            Text(text = review.mark.toString(), style = MaterialTheme.typography.labelLarge)
        }
        Text(
            text = lastTimeString(review.time),
            modifier = Modifier.secondaryItemAlpha(),
            style = MaterialTheme.typography.bodySmall,
        )
        // The spoiler flag is an Int; any non-zero value shows the warning.
        if (review.spoiler != 0) {
            Text(
                text = "Содержит спойлеры",
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.labelLarge,
            )
        }
        // Shows the plain text prepared above, not the raw HTML.
        Text(text = body, style = MaterialTheme.typography.bodyMedium)
        // Separates the review from the comments heading below it.
        HorizontalDivider(modifier = Modifier.padding(top = 8.dp))
    }
}
