package ru.dorletix.presentation.screen.review

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Inbox
import androidx.compose.material.icons.outlined.RateReview
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.dorletix.core.util.secondaryItemAlpha

/**
 * The placeholder of an empty list: an icon and a line of text. [isBook] is for a book's own
 * reviews ("the book has no reviews yet"); otherwise the text just says the list is empty, as for
 * a user's reviews or tickets.
 */
@Composable
fun BookReviewZero(
    modifier: Modifier,
    isBook: Boolean,
) {
    // The caller's modifier comes first, so this padding is added inside whatever size or position
    // the caller sets.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 48.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon carries no description, because the text below already says the same thing.
        Icon(
            imageVector = if (isBook) Icons.Outlined.RateReview else Icons.Outlined.Inbox,
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .secondaryItemAlpha(),
        )
        Text(
            text = if (isBook) "У книги пока нет рецензий" else "Здесь пока пусто",
            modifier = Modifier
                .padding(top = 16.dp)
                .secondaryItemAlpha(),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
