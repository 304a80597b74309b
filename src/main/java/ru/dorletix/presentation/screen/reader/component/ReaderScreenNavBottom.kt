package ru.dorletix.presentation.screen.reader.component

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dorletix.data.db.reader.ReadEntity

/**
 * The chapter bar of the reader's menu: back to the previous chapter, the chapter's like with its
 * count, forward to the next one. A neighbour the server reports as "false" does not exist, so
 * its button is disabled; the others open the neighbour through [onPrewChapter] with its id.
 */
@Composable
fun ReaderScreenNavBottom(
    readerEntity: ReadEntity,
    onPrewChapter: (Int) -> Unit,
    onClickLike: () -> Unit,
) {
    val colors = ButtonDefaults.textButtonColors(
        containerColor = MaterialTheme.colorScheme.background,
        contentColor = MaterialTheme.colorScheme.primary,
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The button is disabled only for "false". Any other value that is not a number is still
        // enabled, but the click does nothing because toIntOrNull returns null.
        TextButton(
            onClick = { readerEntity.prev_chap.toIntOrNull()?.let(onPrewChapter) },
            modifier = Modifier.weight(1f),
            enabled = readerEntity.prev_chap != "false",
            shape = RoundedCornerShape(12),
            colors = colors,
            content = ReaderScreenNavBottomLambdas.prevChapterText,
        )
        // The like button has no weight, so it takes only its content width. The two chapter
        // buttons share the rest equally.
        TextButton(
            onClick = onClickLike,
            shape = RoundedCornerShape(12),
            colors = colors,
        ) {
            // A filled heart when liked and an outline otherwise; the icon follows
            // readerEntity.liked, not the click.
            Icon(
                imageVector = if (readerEntity.liked) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                contentDescription = "Like chapter",
                modifier = Modifier.padding(end = 4.dp),
            )
            // The count rolls over to its new value when the like changes it.
            AnimatedContent(
                targetState = readerEntity.likes.toString(),
                label = "likes chapter",
                content = ReaderScreenNavBottomLambdas.likesCountText,
            )
        }
        // The next chapter opens through the same onPrewChapter callback, with next_chap's id, and
        // follows the same "false" and non-number rules as the previous button.
        TextButton(
            onClick = { readerEntity.next_chap.toIntOrNull()?.let(onPrewChapter) },
            modifier = Modifier.weight(1f),
            enabled = readerEntity.next_chap != "false",
            shape = RoundedCornerShape(12),
            colors = colors,
            content = ReaderScreenNavBottomLambdas.nextChapterText,
        )
    }
}
