/*
 * Builds the top app bar of a chat screen from the chat screen model's State and an Int
 * preference. The unread count is read from titleMail as Compose state, so the badge follows that
 * preference separately from state. The title slot shows the other user only while state.user is
 * non-null; before that it is empty. Taps leave through onOpenAuthor, which receives the user's
 * id, and through onBackClick.
 */
package ru.dorletix.presentation.tabs.user.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ru.dorletix.core.preference.Preference
import ru.dorletix.dorletix.ui.tabs.user.message.chat.ChatScreenModel
import ru.dorletix.dorletix.util.view.lastTimeOnlineUserString
import ru.dorletix.presentation.util.collectAsState

/**
 * The chat's app bar: the back arrow with the count of unread messages [titleMail], and the other
 * user's avatar, login and last visit, which open the user's profile through [onOpenAuthor].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatAppBar(
    state: ChatScreenModel.State,
    titleMail: Preference<Int>,
    onOpenAuthor: (Int) -> Unit,
    onBackClick: () -> Unit,
) {
    // newMail is read through collectAsState, so the badge below always shows the preference's
    // current value and the bar recomposes when it changes.
    val newMail by titleMail.collectAsState()
    TopAppBar(
        title = {
            val user = state.user
            if (user != null) {
                // state.user is copied into a local val, so the non-null check holds inside the
                // click lambda. The whole avatar-and-name row is one click target carrying
                // user.id.
                Row(
                    modifier = Modifier.clickable { onOpenAuthor(user.id) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A 40.dp circular avatar. ContentScale.Crop fills the circle without
                    // distortion and cuts off whatever overflows.
                    AsyncImage(
                        model = user.avatar,
                        contentDescription = null,
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop,
                    )
                    Column(modifier = Modifier.padding(start = 12.dp)) {
                        Text(
                            text = user.login,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.titleMedium,
                        )
                        // The fixed prefix is joined to what lastTimeOnlineUserString returns for
                        // state.lastOnline. With maxLines 1 and the default overflow, a long
                        // result is clipped, not ellipsized.
                        Text(
                            text = "Был(а) в сети: " + lastTimeOnlineUserString(state.lastOnline),
                            maxLines = 1,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        },
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                // The unread count sits on the arrow only while there is one.
                BadgedBox(
                    badge = {
                        if (newMail > 0) {
                            // The badge shows the raw count, for example 3 as "3". Zero or a
                            // negative value leaves the badge slot empty, so no badge appears at
                            // all.
                            Badge { Text(text = newMail.toString()) }
                        }
                    },
                ) {
                    ChatAppBarNavigationIcon()
                }
            }
        },
    )
}
