/*
 * Builds the item-content function for a lazy chat list. For each index the list asks for, it
 * draws either a centered date header or a message row, chosen by the ChatItem subtype at that
 * position. The index is read directly from chatItems, so the list's item count must come from
 * this same list or the lookup can go out of range.
 */
package ru.dorletix.presentation.tabs.user.chat

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Content of a single chat list entry: either a date separator or a message.
internal fun ChatComponentItemContent(
    chatItems: List<ChatItem>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    when (val item = chatItems[index]) {
        is ChatItem.DateItem -> {
            // Full width lets TextAlign.Center place the date in the middle of the row. The 6.dp
            // top padding separates it from the entry above.
            Text(
                text = item.date,
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 6.dp)
            )
        }

        is ChatItem.MessageItem -> {
            // The message payload is handed on unchanged as messages.
            ChatItem(
                messages = item.message
            )
        }
    }
}
