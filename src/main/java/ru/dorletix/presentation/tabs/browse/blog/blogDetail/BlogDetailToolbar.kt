/*
 * Draws the top bar of a blog post's detail screen, with a back arrow at the start and the blog
 * author's login and avatar pushed to the trailing edge. It keeps no state of its own. Both taps
 * are handed to the caller through onBackClicked and onClickUser, so navigation stays outside this
 * composable.
 */
package ru.dorletix.presentation.tabs.browse.blog.blogDetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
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

/**
 * The opt-in is needed because TopAppBar is marked experimental in Material3; without it the call
 * does not compile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BlogDetailToolbar(
    modifier: Modifier = Modifier,
    userLogin: String,
    userAvatar: String,
    onClickUser: () -> Unit,
    onBackClicked: () -> Unit,
) {
    // The caller's modifier is applied to this outer column, which holds only the app bar.
    Column(modifier = modifier) {
        // The title slot is left empty, so the actions slot carries all the author content and can
        // spread across the bar.
        TopAppBar(
            title = {

            },
            navigationIcon = {
                IconButton(onClick = onBackClicked) {
                    // The description comes from the appcompat "navigate up" string, so screen
                    // readers announce the arrow as going back.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = stringResource(R.string.abc_action_bar_up_description)
                    )
                }
            },
            actions = {
                Column(
                    modifier = modifier.fillMaxWidth(1f),
                    horizontalAlignment = Alignment.End
                ) {
                    // fillMaxSize lets the row take the whole bar, so the End arrangement keeps
                    // the login and the avatar at its trailing edge, clear of the back arrow.
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Stacks the login over its caption, right-aligned, with 8 dp between the
                        // text and the avatar.
                        Column(
                            modifier = modifier.padding(end = 8.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.End
                        ) {
                            // The login is kept to one line and ends in an ellipsis when it is too
                            // long for the bar.
                            Text(
                                text = userLogin,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.titleMedium
                            )
                            // A fixed caption shown under every login, clipped the same way as the
                            // login above it.
                            Text(
                                text = "Автор блога",
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                        // Order matters here: size fixes the box at 45×45 dp, padding then takes 8
                        // dp from the end, leaving 37×45, and aspectRatio fits the avatar into a
                        // 37×37 square.
                        BookCover.Square(modifier = Modifier
                            .size(45.dp)
                            .padding(end = 8.dp)
                            .aspectRatio(1f),
                            data = userAvatar,
                            shape = RoundedCornerShape(30),
                            onClick = { onClickUser() })
                    }
                }
            },
        )
    }
}
