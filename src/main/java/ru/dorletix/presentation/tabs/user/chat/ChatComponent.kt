package ru.dorletix.presentation.tabs.user.chat

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.dorletix.data.db.user.message.Message
import ru.dorletix.dorletix.ui.tabs.user.message.chat.ChatScreenModel

/**
 * The conversation: the messages from the bottom up, newest lowest, each day's messages under the
 * day's date.
 */
@Composable
fun ChatComponent(
    state: ChatScreenModel.State,
    contentPadding: PaddingValues,
) {
    // The rows are rebuilt only when state.chat changes, not on every recomposition.
    val chatItems = remember(state.chat) { chatItems(state.chat.messages) }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = contentPadding,
        reverseLayout = true,
    ) {
        // The list is laid out reversed, so the first row of chatItems, the newest message, sits
        // at the bottom.
        items(count = chatItems.size, itemContent = ChatComponentItemContent(chatItems))
    }
}

/**
 * The rows of the reversed list for [messages] (newest first): each day's messages followed by the
 * day's date, which the reversed list draws above them.
 */
internal fun chatItems(messages: List<Message>): List<ChatItem> {
    val format = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    // time is in seconds; multiplying by 1000 gives the milliseconds that Date expects. Days are
    // cut in the device's default time zone and locale.
    val days = messages.map { format.format(Date(it.time * 1000)) }
    val items = mutableListOf<ChatItem>()
    messages.forEachIndexed { index, message ->
        items += ChatItem.MessageItem(message)
        // A date row follows the last message of each run of the same day. With newest first, that
        // is the day's oldest message, so the reversed list draws the date above the day. Example:
        // days A, A, B give rows M, M, date A, M, date B. A day split by another day yields two
        // date rows. An empty list yields no rows.
        if (index == messages.lastIndex || days[index + 1] != days[index]) {
            items += ChatItem.DateItem(days[index])
        }
    }
    return items
}
