/*
 * Shows one line of placeholder text for the chat message input, with the secondaryItemAlpha
 * modifier applied.
 */
package ru.dorletix.presentation.tabs.user.chat

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import ru.dorletix.core.util.secondaryItemAlpha

@Composable
fun ChatBottomBarHint() {
  // Text that does not fit is cut off with an ellipsis instead of wrapping.
  Text(
    modifier = Modifier.secondaryItemAlpha(),
    text = "Вашe сообщение",
    overflow = TextOverflow.Ellipsis,
    maxLines = 1,
    style = MaterialTheme.typography.bodyLarge.copy(
      fontSize = 18.sp,
      fontWeight = FontWeight.Normal
    )
  )
}
