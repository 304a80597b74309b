/*
 * Shows the paged list of all reviews and sends Paging load errors to one of two places, depending
 * on whether any items are loaded. It merges the refresh and append load states into one error and
 * formats it. It then either shows a full-screen message or posts the error to the snackbar from a
 * LaunchedEffect keyed on that error. The list itself is drawn only in the last branch, inside
 * pull to refresh. There the spinner follows state.isRefresh, while the paging load states drive
 * the loading item at the bottom.
 */
package ru.dorletix.presentation.screen.review

import android.text.Html
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.Text
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import ru.dorletix.R
import ru.dorletix.core.components.ScrollbarLazyColumn
import ru.dorletix.core.util.lastTimeString
import ru.dorletix.core.util.plus
import ru.dorletix.core.util.secondaryItemAlpha
import ru.dorletix.data.db.review.BookReviewsEntity
import ru.dorletix.dorletix.ui.screen.review.ReviewModel
import ru.dorletix.presentation.components.BookCover
import ru.dorletix.presentation.components.EmptyScreen
import ru.dorletix.presentation.components.EmptyScreenAction
import ru.dorletix.presentation.components.LoadingScreen
import ru.dorletix.presentation.components.PullRefresh
import ru.dorletix.presentation.tabs.catalog.components.LoadingItem

/**
 * All reviews, paged, newest first, with pull to refresh. A card opens its review
 * ([openNovelId] with the book id and the review id). A failed first load shows the error with a
 * retry; a failed later load shows it in the snackbar, whose retry loads the failed page again.
 */
@Composable
fun ReviewAllListContent(
    state: ReviewModel.State,
    collectionItems: LazyPagingItems<BookReviewsEntity>,
    contentPadding: PaddingValues,
    snackbarState: SnackbarHostState,
    refresh: () -> Unit,
    openNovelId: (Int, Int) -> Unit,
    listState: LazyListState,
) {
    // The context is read here because getErrorMessage and the snackbar effect need it to look up
    // string resources.
    val context = LocalContext.current
    val refreshState = collectionItems.loadState.refresh
    val appendState = collectionItems.loadState.append

    // Error from the refresh load, otherwise from the append load
    val errorState: LoadState.Error? =
        when {
            // A refresh error wins when both loads have failed, since a failed refresh decides
            // what the whole screen shows.
            refreshState is LoadState.Error -> refreshState
            appendState is LoadState.Error -> appendState
            else -> null
        }

    // An HTTP error gets the localized error_no_match text after the server's message.
    val getErrorMessage: (LoadState.Error) -> String = { error ->
        val message = error.error.message.orEmpty()
        if (message.contains("HTTP error")) {
            "$message: ${context.getString(R.string.error_no_match)}"
        } else {
            // For example, "HTTP error 500" becomes "HTTP error 500: " followed by the
            // error_no_match text. Any other message, including the empty one from an error
            // without a message, is passed on as it stands.
            message
        }
    }
    // The effect is keyed on the error object, so a new error restarts it and cancels a snackbar
    // still waiting. When the error clears to null, the restart also removes the old snackbar,
    // because showSnackbar takes its snackbar down when cancelled.
    LaunchedEffect(errorState) {
        // With no items the error goes to the full-screen message below instead.
        if (collectionItems.itemCount <= 0) return@LaunchedEffect
        // With no error there is nothing to post, and the effect just ends.
        val error = errorState ?: return@LaunchedEffect
        // showSnackbar suspends until the user acts, because the duration is indefinite and there
        // is no dismiss button.
        when (
            snackbarState.showSnackbar(
                message = getErrorMessage(error),
                actionLabel = context.getString(R.string.action_retry),
                withDismissAction = false,
                duration = SnackbarDuration.Indefinite,
            )
        ) {
            // The snackbar's retry asks Paging to repeat only the failed load. The full-screen
            // retry below calls refresh instead.
            SnackbarResult.ActionPerformed -> collectionItems.retry()
            // If the snackbar ends without its action, any snackbar the host is still showing is
            // dismissed as well.
            SnackbarResult.Dismissed -> snackbarState.currentSnackbarData?.dismiss()
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        when {
            // Branch order matters here. An error with nothing loaded is checked before loading,
            // so a failed first load shows the message and its retry instead of a loading screen.
            collectionItems.itemCount <= 0 && errorState != null -> {
                EmptyScreen(
                    message = getErrorMessage(errorState),
                    modifier = Modifier.padding(contentPadding),
                    actions = listOf(
                        EmptyScreenAction(
                            stringResId = R.string.action_retry,
                            icon = Icons.Outlined.Refresh,
                            onClick = refresh,
                        ),
                    ),
                )
            }

            // Only an empty list during a refresh gets the full loading screen. Once items exist,
            // a refresh keeps them on screen and shows the bottom loading item instead.
            collectionItems.itemCount == 0 && refreshState is LoadState.Loading -> {
                LoadingScreen(Modifier.padding(contentPadding))
            }

            else -> {
                // The refresh indicator follows state.isRefresh from the model, not the paging
                // load states.
                PullRefresh(
                    refreshing = state.isRefresh,
                    onRefresh = refresh,
                    enabled = true,
                    contentPadding = contentPadding,
                ) {
                    ScrollbarLazyColumn(
                        state = listState,
                        contentPadding = contentPadding + PaddingValues(vertical = 8.dp),
                    ) {
                        // Reading collectionItems[index] also tells Paging which index is on
                        // screen, which drives the loading of further pages. An index whose item
                        // is not loaded yet returns null and draws nothing.
                        items(
                            count = collectionItems.itemCount,
                            key = collectionItems.itemKey { it.id },
                        ) { index ->
                            val review = collectionItems[index] ?: return@items
                            ReviewListItem(
                                review = review,
                                onClick = { openNovelId(review.book.id, review.id) },
                            )
                            // The spacer sits inside each item, so the gap below a card is part of
                            // that item and stays with it.
                            Spacer(modifier = Modifier.height(8.dp))
                        }
                        // A trailing slot is always there. It shows LoadingItem only while a
                        // refresh or append is loading, so the spinner sits below the last card.
                        item {
                            if (refreshState is LoadState.Loading || appendState is LoadState.Loading) {
                                LoadingItem()
                            }
                        }
                    }
                }
            }
        }
        // The snackbar host is drawn after the content, so it lies above it. It sits at the
        // bottom, inside the same content padding as the list.
        SnackbarHost(
            hostState = snackbarState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(contentPadding),
        )
    }
}

/**
 * One review in the list: its author and age, the book, the review's title and mark, and the
 * start of its text; a review marked as a spoiler hides its text.
 */
@Composable
private fun ReviewListItem(
    review: BookReviewsEntity,
    onClick: () -> Unit,
) {
    // The body is parsed from HTML to trimmed plain text once per body value.
    val body = remember(review.body) {
        Html.fromHtml(review.body, Html.FROM_HTML_MODE_COMPACT).toString().trim()
    }
    // The card fills the width, with 8 dp side margins, unlike the fixed-width cards of the book's
    // review row.
    Card(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceColorAtElevation(3.dp),
        ),
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                BookCover.Square(
                    modifier = Modifier.size(24.dp),
                    data = review.author.avatarNouDef,
                    shape = CircleShape,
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
                Text(
                    text = lastTimeString(review.time),
                    modifier = Modifier.secondaryItemAlpha(),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Text(
                text = review.book.tTitle,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium,
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = review.title,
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
                Text(text = review.mark.toString(), style = MaterialTheme.typography.labelLarge)
            }
            // Any non-zero spoiler value hides the body behind the notice. Otherwise up to three
            // lines of the parsed text are shown.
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
