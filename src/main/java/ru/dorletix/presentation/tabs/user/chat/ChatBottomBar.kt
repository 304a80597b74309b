/*
 * Draws the chat input strip at the bottom of the screen: a divider above a row that holds a text
 * field and a send button. The text is hoisted to the caller. The field shows textComment and
 * reports each edit through onChangeText, so the caller must feed the new value back in or typed
 * characters never appear. The send button calls onClickPush only while the current text is
 * non-empty. Nothing here clears the text after sending.
 */
package ru.dorletix.presentation.tabs.user.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Send
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import ru.dorletix.core.components.IconButtonLong

@Composable
fun ChatBottomBar(
    textComment: String,
    onChangeText: (String) -> Unit,
    onClickPush: () -> Unit,
) {
    // imePadding lifts the whole bar, divider included, above the soft keyboard so the input stays
    // visible while typing.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .imePadding()
    ) {
        HorizontalDivider()

        // The surface-colored rectangular background, matched by the field's and button's own
        // surface colors, makes the row read as one flat strip.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = MaterialTheme.colorScheme.surface,
                    shape = RectangleShape
                )
                .fillMaxWidth()
        ) {
            // weight(1f) gives the field all the width left after the button is measured, so a
            // long message never pushes the button off screen. Setting the indicator colors to the
            // surface color hides the underline whether the field is focused or not.
            TextField(
                value = textComment,
                onValueChange = onChangeText,
                textStyle = MaterialTheme.typography.bodyLarge.copy(
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Normal
                ),
                placeholder = {
                    Text(text = "Сообщение")
                },
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = MaterialTheme.colorScheme.surface,
                    unfocusedContainerColor = MaterialTheme.colorScheme.surface,
                    disabledContainerColor = MaterialTheme.colorScheme.surface,
                    focusedIndicatorColor = MaterialTheme.colorScheme.surface,
                    unfocusedIndicatorColor = MaterialTheme.colorScheme.surface,
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )

            // The guard checks only isNotEmpty, so a text of just spaces still reaches
            // onClickPush. A long press does nothing.
            IconButtonLong(
                onClick = {
                    if (textComment.isNotEmpty()) {
                        onClickPush()
                    }
                },
                onLongClick = { },
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.surface, shape = RectangleShape),
                colors = LocalContentColor.current,
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Rounded.Send,
                    contentDescription = null,
                )
            }
        }
    }
}
