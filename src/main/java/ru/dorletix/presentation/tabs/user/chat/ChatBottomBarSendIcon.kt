/*
 * Draws a filled send icon with a fixed accessibility label; it takes no click action itself.
 */
package ru.dorletix.presentation.tabs.user.chat

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ChatBottomBarSendIcon() {
  Icon(
    modifier = Modifier,
    imageVector = Icons.Filled.Send,
    contentDescription = "Отправить сообщение"
  )
}
