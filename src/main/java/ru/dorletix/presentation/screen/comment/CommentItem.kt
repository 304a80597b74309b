package ru.dorletix.presentation.screen.comment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbDown
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material.icons.outlined.ThumbDown
import androidx.compose.material.icons.outlined.ThumbUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.dorletix.core.util.lastTimeString
import ru.dorletix.core.util.secondaryItemAlpha
import ru.dorletix.data.db.comment.CommentEntity
import ru.dorletix.data.db.comment.Owner
import ru.dorletix.dorletix.ui.screen.comment.VoteComment
import ru.dorletix.presentation.components.BookCover

/**
 * One comment: the author's avatar and login (both open the author), how long ago it was written,
 * the text, the votes and, when [onClickAnswer] is given, "Ответить". Answering, by the button or
 * by a long press on the text, hands over the author and the comment's thread root. A tap on the
 * text runs [onClickQuote], a double tap [onEditChapterLink]. [isAnswer] marks a comment shown in a
 * thread of answers; [showRightPartDivider] draws a line at its start that sets an answer apart
 * from the root comment above it.
 */
@Composable
fun CommentItem(
    entity: CommentEntity,
    onEditChapterLink: () -> Unit,
    onUserClick: (Int) -> Unit,
    onClickQuote: () -> Unit,
    onClickAnswer: ((Owner, Int) -> Unit)? = null,
    onClickVoteComment: (VoteComment) -> Unit,
    isAnswer: Boolean = false,
    showRightPartDivider: Boolean = false,
) {
    // Null when onClickAnswer is null. Then the text gets no long-press action and the answer
    // button is not drawn. Note that the author and the thread root are passed, not this comment's
    // id.
    val answer: (() -> Unit)? = onClickAnswer?.let { { it(entity.author, entity.root) } }
    // IntrinsicSize.Min gives the row a bounded height equal to its tallest child, so the
    // divider's fillMaxHeight matches the comment instead of the space available.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(start = 16.dp, top = 8.dp, end = 16.dp),
    ) {
        if (showRightPartDivider) {
            VerticalDivider(
                modifier = Modifier
                    .padding(end = 12.dp)
                    .fillMaxHeight(),
                color = MaterialTheme.colorScheme.outlineVariant,
            )
        }
        // 30 dp corners on a 35 dp square exceed half its side, so the avatar is drawn as a
        // circle.
        BookCover.Square(
            modifier = Modifier
                .padding(top = 4.dp)
                .size(35.dp),
            data = entity.author.avatarNouDef,
            shape = RoundedCornerShape(30.dp),
            onClick = { onUserClick(entity.author.id) },
        )
        // weight(1f) gives the text the width left after the divider and avatar, so long text
        // wraps instead of pushing the row wider.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp),
        ) {
            Text(
                text = entity.author.login,
                modifier = Modifier.clickable { onUserClick(entity.author.id) },
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleSmall,
            )
            Text(
                text = lastTimeString(entity.time),
                modifier = Modifier.secondaryItemAlpha(),
                style = MaterialTheme.typography.bodySmall,
            )
            // With onDoubleClick set, a single tap runs onClickQuote only after the double-tap
            // timeout passes.
            Text(
                text = entity.body,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp)
                    .combinedClickable(
                        onClick = onClickQuote,
                        onDoubleClick = onEditChapterLink,
                        onLongClick = answer,
                    ),
                style = MaterialTheme.typography.bodyMedium,
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The shown vote comes only from entity. A tap only reports the vote with
                // entity.id; the thumbs and sum change when a new entity arrives.
                CommentLikeItem(
                    imageSize = 18,
                    moved = entity.voted,
                    likes = entity.vote,
                    onVote = { like ->
                        onClickVoteComment(
                            if (like) VoteComment.LikeComment(entity.id) else VoteComment.DizLikeComment(entity.id),
                        )
                    },
                )
                // clip comes before clickable so the ripple is rounded. The padding comes after
                // it, so those 4 dp are part of the touch area.
                if (answer != null) {
                    Row(
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .clickable(onClick = answer)
                            .padding(4.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Both pairs of lambdas draw the same icon and text; isAnswer only picks
                        // which instances are used.
                        if (isAnswer) {
                            CommentItemLambdas.answerReplyIcon(this)
                            CommentItemLambdas.answerReplyText(this)
                        } else {
                            CommentItemLambdas.replyIcon(this)
                            CommentItemLambdas.replyText(this)
                        }
                    }
                }
            }
        }
    }
}

/**
 * A comment in a list of comments: the comment itself and, when it has answers, a button that
 * opens them ([onEndReach] with the comment's id). Answering it calls [onAnswer] with the
 * comment's id and its thread root; [toReplace] runs on a tap on the text.
 */
@Composable
fun CommentPushOpenAnswerItem(
    onUserClick: (Int) -> Unit,
    comment: CommentEntity,
    onAnswer: ((Int, Int) -> Unit)?,
    toReplace: () -> Unit,
    onEndReach: (Int) -> Unit,
    onVote: (VoteComment) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // This adapter drops the author that CommentItem passes and sends this comment's id with
        // the root instead. If onAnswer is null, the comment cannot be answered.
        CommentItem(
            entity = comment,
            onEditChapterLink = {},
            onUserClick = onUserClick,
            onClickQuote = toReplace,
            onClickAnswer = onAnswer?.let { answer -> { _, root -> answer(comment.id, root) } },
            onClickVoteComment = onVote,
        )
        // The button is drawn only when the comment has answers. For example, 3 answers are
        // labelled "Ответов 3".
        if (comment.answers > 0) {
            TextButton(
                onClick = { onEndReach(comment.id) },
                modifier = Modifier.padding(start = 55.dp),
            ) {
                Text(
                    text = "Ответов ${comment.answers}",
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }
    }
}

/**
 * The votes of a comment: like, the sum of the votes and dislike. [moved] is the user's own vote
 * (1, 0 or -1), which shows as a filled thumb; [onVote] gets true for a like, false for a dislike.
 * [imageSize] is the size of the thumbs in dp.
 */
@Composable
fun CommentLikeItem(
    imageSize: Int,
    moved: Int,
    likes: Int,
    onVote: (Boolean) -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The button is 16 dp larger than the thumb. With imageSize 18, an 18 dp icon sits in a 34
        // dp button.
        IconButton(
            onClick = { onVote(true) },
            modifier = Modifier.size((imageSize + 16).dp),
        ) {
            // Any moved value other than 1 or -1 leaves both thumbs outlined.
            Icon(
                imageVector = if (moved == 1) Icons.Filled.ThumbUp else Icons.Outlined.ThumbUp,
                contentDescription = "Нравится",
                modifier = Modifier.size(imageSize.dp),
                tint = if (moved == 1) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline,
            )
        }
        // The colour follows the sign of the sum: 5 is primary, -2 is error and 0 is outline.
        Text(
            text = likes.toString(),
            color = when {
                likes > 0 -> MaterialTheme.colorScheme.primary
                likes < 0 -> MaterialTheme.colorScheme.error
                else -> MaterialTheme.colorScheme.outline
            },
            style = MaterialTheme.typography.labelLarge,
        )
        IconButton(
            onClick = { onVote(false) },
            modifier = Modifier.size((imageSize + 16).dp),
        ) {
            Icon(
                imageVector = if (moved == -1) Icons.Filled.ThumbDown else Icons.Outlined.ThumbDown,
                contentDescription = "Не нравится",
                modifier = Modifier.size(imageSize.dp),
                tint = if (moved == -1) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.outline,
            )
        }
    }
}
