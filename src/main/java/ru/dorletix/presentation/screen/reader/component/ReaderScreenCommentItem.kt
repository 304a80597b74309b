/*
 * Draws one comment as a row with the author's avatar on the left, and the author's login above
 * the comment body on the right. The caller supplies the comment and both click callbacks, and the
 * whole row reacts to tap and long press.
 */
package ru.dorletix.presentation.screen.reader.component

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.dorletix.data.db.comment.CommentEntity
import ru.dorletix.presentation.components.BookCover

/**
 * Comment item with the author's avatar, login and text
 */
@Composable
fun ReaderScreenCommentItem(
    coverData: CommentEntity, onLongClick: () -> Unit, onClick: () -> Unit
) {
    // combinedClickable comes before padding, so the 8dp top and bottom padding also responds to
    // touches; Top alignment keeps the avatar at the top when the text runs to two lines.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(onLongClick = onLongClick, onClick = onClick)
            .padding(start = 0.dp, top = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The 4dp top padding sets the avatar slightly lower; RoundedCornerShape(30) means 30
        // percent, so each corner of the 35dp square gets about 10.5dp of rounding.
        BookCover.Square.invoke(
            modifier = Modifier
                .padding(top = 4.dp)
                .width(35.dp)
                .height(35.dp)
                .aspectRatio(1f),
            data = coverData.author.avatar,
            shape = RoundedCornerShape(30),
        )

        // Inside a Row, fillMaxWidth takes only the width left after the avatar; the 16dp
        // horizontal padding separates the text from the avatar and the row's end.
        Column(
            modifier = Modifier
                .align(Alignment.Top)
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(horizontal = 16.dp)
        ) {
            Text(
                text = coverData.author.login,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.titleMedium
            )
            // The body is cut to two lines with an ellipsis, so longer comments are shown only in
            // part here.
            Text(
                text = coverData.body,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
