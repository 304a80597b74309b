/*
 * Draws the comment box shown under the review and comment screens. The caller owns the text: it
 * passes the current string in and takes each edit back through onValueChange. Only the spoiler
 * switch is kept here. Sending hands the caller just the spoiler flag, so the caller must read the
 * text from its own state. The answer banner appears and disappears purely on whether an answer
 * target is passed in.
 */
package ru.dorletix.presentation.screen.review.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.dorletix.data.db.comment.AuthorAnswer

/**
 * The comment box at the bottom of the comment and review screens: the text [answerComment] and,
 * when an answer is being written, whom it answers, with a button that cancels the answer. With
 * [createComment] the box can be sent: the comment type goes with it (1 when the comment is marked
 * as a spoiler, 0 otherwise); without it the box only keeps the text.
 */
@Composable
fun ReviewBottomBar(
    answerComment: String,
    answerCommentUser: AuthorAnswer? = null,
    onCancelAnswerComment: () -> Unit = {},
    createComment: ((Int) -> Unit)? = null,
    onValueChange: (String) -> Unit,
) {
    // Held with remember, not rememberSaveable, so it survives recomposition but not an activity
    // restart; nothing here clears it after a send.
    var spoiler by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp),
    ) {
        // Clearing the answer target is left to the caller: the close button only calls
        // onCancelAnswerComment, and the banner disappears once the caller passes null.
        if (answerCommentUser != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "Ответ для ${answerCommentUser.login}",
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp),
                    color = MaterialTheme.colorScheme.primary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelLarge,
                )
                IconButton(onClick = onCancelAnswerComment) {
                    Icon(imageVector = Icons.Outlined.Close, contentDescription = "Отменить ответ")
                }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (createComment != null) {
                // The spoiler switch appears only when sending is possible, since its value is
                // used only when sending.
                IconToggleButton(checked = spoiler, onCheckedChange = { spoiler = it }) {
                    Icon(
                        imageVector = if (spoiler) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility,
                        contentDescription = "Спойлер",
                    )
                }
            }
            // A controlled field: it shows answerComment as given, so typing changes nothing
            // unless the caller feeds the new text back. Up to five lines are shown, and longer
            // text scrolls inside the field.
            OutlinedTextField(
                value = answerComment,
                onValueChange = onValueChange,
                modifier = Modifier.weight(1f),
                placeholder = { Text(text = "Ваш комментарий") },
                maxLines = 5,
                shape = RoundedCornerShape(12.dp),
            )
            if (createComment != null) {
                // Disabled while the text is empty or only whitespace, so a string of spaces
                // cannot be sent.
                IconButton(
                    onClick = { createComment(if (spoiler) 1 else 0) },
                    enabled = answerComment.isNotBlank(),
                ) {
                    Icon(imageVector = Icons.AutoMirrored.Filled.Send, contentDescription = "Отправить")
                }
            }
        }
    }
}
