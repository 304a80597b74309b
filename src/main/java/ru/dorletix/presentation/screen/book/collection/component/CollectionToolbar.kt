/*
 * Builds the top bar of a collection screen from the given state: a back button is always shown,
 * and the author block appears only when the state carries collection details. The composable
 * keeps no state of its own. It reads the state it is given and forwards taps to its two
 * callbacks: the back arrow calls onBackClicked, and the avatar calls onClickUser with the
 * author's id.
 */
package ru.dorletix.presentation.screen.book.collection.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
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
import ru.dorletix.presentation.components.BookCover
import ru.dorletix.dorletix.ui.screen.collection.CollectionModelScreen

/**
 * The opt-in is required because TopAppBar is marked experimental in Material3, and the annotation
 * keeps the call from raising an opt-in error.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CollectionToolbar(
    modifier: Modifier = Modifier,
    state: CollectionModelScreen.State,
    onClickUser: (id: Int) -> Unit,
    onBackClicked: () -> Unit,
) {
    Column(modifier) {
        // The title slot is an empty lambda, so the bar shows no title text and all visible
        // content sits in the navigation and actions slots.
        TopAppBar(
            title = { },
            navigationIcon = {
                IconButton(
                    onClick = onBackClicked
                ) {
                    // The description comes from a string resource, so screen readers announce the
                    // arrow as an up action.
                    Icon(
                        imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
                        contentDescription = stringResource(R.string.abc_action_bar_up_description)
                    )
                }
            },
            actions = {
                if (state.collectionDeteil != null) {
                    // The caller's modifier is applied only on the outer column; the inner layouts
                    // start from a fresh Modifier.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.End
                    ) {
                        // The row only wraps its content, so the outer column's End alignment
                        // pushes the whole author group to the right edge of the actions slot.
                        Row(
                            Modifier.wrapContentWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Collection author's login and caption
                            Column(
                                Modifier.padding(end = 8.dp),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.End
                            ) {
                                // Keeping the login to one ellipsized line stops a long login from
                                // growing the row and squeezing the avatar.
                                Text(
                                    text = state.collectionDeteil.user.login,
                                    style = MaterialTheme.typography.titleMedium,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                                // The caption is a fixed literal and does not change with the
                                // state.
                                Text(
                                    text = "Автор коллекции",
                                    style = MaterialTheme.typography.bodySmall,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }

                            // Modifier order sets the size: the box is 45dp square, end padding
                            // leaves 37dp by 45dp for content, and aspectRatio then makes the
                            // image 37dp square.
                            BookCover.Square(
                                modifier = Modifier
                                    .size(45.dp)
                                    .padding(end = 8.dp)
                                    .aspectRatio(1f),
                                data = state.collectionDeteil.user.avatar,
                                shape = RoundedCornerShape(30),
                                onClick = { onClickUser(state.collectionDeteil.user.id) }
                            )
                        }
                    }
                }
            }
        )
    }
}
