/*
 * Draws the review screen's top bar. The title switches on whether the loaded review has an
 * author. With an author it shows a tappable avatar and login, which passes the author's id to
 * onUserClick, above a dimmed "Рецензия" label. Without one it shows that label alone. Back is a
 * plain callback.
 */
package ru.dorletix.presentation.screen.review.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.dorletix.R
import ru.dorletix.core.util.secondaryItemAlpha
import ru.dorletix.dorletix.ui.screen.review.ReviewModel
import ru.dorletix.presentation.components.BookCover

/**
 * The review screen's top bar: back, and the review's author (avatar and login), who opens by a
 * tap. Until the review is loaded it shows only "Рецензия".
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReviewToolbar(
    state: ReviewModel.State,
    onBackClick: () -> Unit,
    onUserClick: (Int) -> Unit,
) {
    // The bar reads only the review's author from the state, so it changes once the review
    // arrives.
    TopAppBar(
        title = {
            val author = state.review?.author
            if (author == null) {
                // Shown while the review is loading, failed to load or has no author.
                Text(text = "Рецензия", maxLines = 1, overflow = TextOverflow.Ellipsis)
            } else {
                // Avatar and names together form a single tap target for opening the author.
                Row(
                    modifier = Modifier.clickable { onUserClick(author.id) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A 36 dp avatar, clipped to a circle by passing CircleShape.
                    BookCover.Square(
                        modifier = Modifier.size(36.dp),
                        data = author.avatarNouDef,
                        shape = CircleShape,
                    )
                    // The login sits on top and the dimmed label under it, to the right of the
                    // avatar.
                    Column(modifier = Modifier.padding(start = 12.dp)) {
                        Text(
                            text = author.login,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.titleMedium,
                        )
                        // Not ellipsized like the login, since it is a short fixed word.
                        Text(
                            text = "Рецензия",
                            modifier = Modifier.secondaryItemAlpha(),
                            maxLines = 1,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        },
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                // Uses the standard up-navigation string as the label screen readers announce.
                Icon(
                    imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
                    contentDescription = stringResource(R.string.abc_action_bar_up_description),
                )
            }
        },
    )
}
