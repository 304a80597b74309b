/*
 * Shows the list of conversations and turns taps into user ids. MessageContent feeds
 * state.messages to a ScrollbarLazyColumn in the order given, and MessageItem draws one entry.
 * Both callbacks receive message.buddy.id, so the caller decides what the row tap and the avatar
 * tap each open. No state is kept here.
 */
package ru.dorletix.presentation.tabs.user.message

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Badge
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import ru.dorletix.core.components.ScrollbarLazyColumn
import ru.dorletix.data.db.user.message.MessageEntity
import ru.dorletix.dorletix.ui.tabs.user.message.message.MessageScreenModel
import ru.dorletix.dorletix.util.lang.getBuildTime

/**
 * The conversations, latest first: a tap opens the chat with that user, a tap on the avatar the
 * user's profile; both get the other user's id.
 */
@Composable
fun MessageContent(
    state: MessageScreenModel.State,
    contentPadding: PaddingValues,
    onClickItem: (Int) -> Unit,
    onClickPhoto: (Int) -> Unit,
) {
    ScrollbarLazyColumn(contentPadding = contentPadding) {
        // Keys are buddy ids, so each conversation keeps its item identity when the list reorders.
        // Lazy lists require unique keys, so the same buddy id appearing twice in state.messages
        // makes the list throw.
        items(state.messages, key = { it.buddy.id }) { message ->
            MessageItem(
                message = message,
                onClickItem = onClickItem,
                onClickPhoto = onClickPhoto,
            )
        }
    }
}

/**
 * One conversation: the other user's avatar and login, the last message on one line and its time;
 * an unseen last message gets a badge.
 */
@Composable
fun MessageItem(
    message: MessageEntity,
    onClickItem: (Int) -> Unit,
    onClickPhoto: (Int) -> Unit,
) {
    // The row's clickable sits before its padding, so the padded margins also open the
    // conversation.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClickItem(message.buddy.id) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar has its own clickable after the clip, so a tap on it goes only to
        // onClickPhoto, with the same id, and not to the row's onClickItem. Its ripple is
        // circle-shaped.
        AsyncImage(
            model = message.buddy.avatar,
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .clickable { onClickPhoto(message.buddy.id) },
            contentScale = ContentScale.Crop,
        )
        // weight(1f) gives the login and the preview all the width between the avatar and the
        // time. Both then ellipsize rather than push the time off screen.
        Column(
            modifier = Modifier
                .padding(start = 16.dp)
                .weight(1f),
        ) {
            Text(
                text = message.buddy.login,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // trim() drops leading and trailing whitespace and line breaks, so "\nHi " shows as
            // "Hi" instead of a blank first line.
            Text(
                text = message.last_message.body.trim(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 14.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // End alignment lines up the time and the badge below it on the right edge.
        Column(
            modifier = Modifier.padding(start = 8.dp),
            horizontalAlignment = Alignment.End,
        ) {
            Text(
                text = message.last_message.time.getBuildTime(),
                color = MaterialTheme.colorScheme.outline,
                fontSize = 12.sp,
            )
            // Only seen == 0 counts as unseen; any other value hides the badge. A Badge with no
            // content draws as a small dot.
            if (message.last_message.seen == 0) {
                Badge(modifier = Modifier.padding(top = 4.dp))
            }
        }
    }
}
