package ru.dorletix.presentation.tabs.user.chat

import ru.dorletix.data.db.user.message.Message
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Badge
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import kotlin.text.trim
import ru.dorletix.dorletix.util.lang.getBuildTime

/**
 * One row of the chat list. It is either a date header or a message, and the list renderer matches
 * every subclass.
 */
sealed class ChatItem {
    data class DateItem(val date: String) : ChatItem()
    data class MessageItem(val message: Message) : ChatItem()
}

/**
 * Draws one chat bubble. Messages with folder 2 are treated as ours and sit on the right; any
 * other folder value sits on the left.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatItem(
  messages: Message
) {
  val isOurMessage = messages.folder == 2
  // The corner with zero radius points toward the sender's side: bottom-right for our messages,
  // bottom-left for incoming ones.
  val shape = if(isOurMessage) {
    RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp, bottomEnd = 0.dp, bottomStart = 12.dp)
  } else {
    RoundedCornerShape(topEnd = 12.dp, topStart = 12.dp, bottomEnd = 12.dp, bottomStart = 0.dp)
  }
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = 8.dp, vertical = 4.dp),
    horizontalArrangement = if(isOurMessage) Arrangement.End else Arrangement.Start,
    verticalAlignment = Alignment.Bottom
  ) {
    // For our messages the time is placed before the bubble so it appears to the bubble's left;
    // incoming messages show it after the bubble.
    if(isOurMessage) {
      Row(
        verticalAlignment = Alignment.CenterVertically
      ) {
        // The badge appears only while seen is exactly 0, and only on our own messages.
        if (messages.seen == 0) {
          Badge(modifier = Modifier.padding(end = 8.dp, bottom = 8.dp))
        }
        Text(
          text = messages.time.getBuildTime(),
          color = MaterialTheme.colorScheme.onSurfaceVariant,
          modifier = Modifier.padding(end = 8.dp, bottom = 8.dp),
          textAlign = TextAlign.End
        )
      }
    }
    Box (
      modifier = Modifier
        .background(color = MaterialTheme.colorScheme.surfaceColorAtElevation(3.dp), shape = shape)
        .padding(8.dp),
      contentAlignment = Alignment.TopStart
    ) {
      Text(
        text = messages.body.trim(),
        fontSize = 14.sp
      )
    }
    if(!isOurMessage) {
      // fillMaxWidth lets the time take the remaining row width beside the bubble, and maxLines
      // keeps it on a single line.
      Text(
        text = messages.time.getBuildTime(),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        modifier = Modifier
          .fillMaxWidth()
          .padding(start = 8.dp, bottom = 8.dp),
        maxLines = 1
      )
    }
  }
}

@Preview
@Composable
fun PreviewMessage() {
  val message = listOf(
    Message(0, "23131", 1, 0, 223),
    Message(0, "2dadw", 2, 0, 223),
    Message(0, "1 dwadad", 1, 0, 223),
    Message(0, "d waddcdV  Dwadv AWdawd adw awd waddcdV  Dwadv AWdawd adw awd waddcdV  Dwadv AWdawd adw awd waddcdV  Dwadv AWdawd adw awd waddcdV  Dwadv AWdawd adw awd waddcdV  Dwadv AWdawd adw aw", 2, 0, 223),
    Message(0, "d waddcdV  Dwadv AWdawd adw awd waddcdV  Dwadv AWdawd adw awd waddcdV  Dwadv AWdawd adw awd waddcdV  Dwadv AWdawd adw awd waddcdV  Dwadv AWdawd adw awd waddcdV  Dwadv AWdawd adw aw", 1, 0, 223),
    Message(0, "wd21ut31 2", 1, 0, 223)
  )
  // With reverseLayout the first list item is drawn at the bottom, so message[0] appears lowest.
  LazyColumn(
    reverseLayout = true
  ) {
    items(message.size) {
      ChatItem(messages = message[it])
    }
  }
}
