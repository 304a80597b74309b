/*
 * Renders a comment thread as one vertically scrollable column. The first entity in the list is
 * drawn as the head comment, and each later entity is drawn as an answer with a right-side
 * divider. All items share the same user, answer and vote callbacks, while quote and chapter-link
 * callbacks are passed as no-ops. An empty list shows a placeholder message instead.
 */
package ru.dorletix.presentation.screen.comment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dorletix.data.db.comment.CommentEntity
import ru.dorletix.data.db.comment.Owner
import ru.dorletix.dorletix.ui.screen.comment.VoteComment

@Composable
fun CommentAnswersContent(
    listComment: List<CommentEntity>,
    onClickAnswer: ((Owner, Int) -> Unit)? = null,
    onClickVote: (VoteComment) -> Unit,
    onClickUser: (Int) -> Unit,
    contentPadding: PaddingValues,
) {
    // Only the top and bottom of contentPadding are applied, so the caller's horizontal insets are
    // ignored. The column scrolls itself rather than lazily, so every comment is composed at once.
    Column(
        modifier = Modifier.padding(
            top = contentPadding.calculateTopPadding(),
            bottom = contentPadding.calculateBottomPadding()
        ).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (listComment.isNotEmpty()) {
            // The head comment is counted in the list, so the header subtracts one: a list of 4
            // entities reads 3 answers, and a list holding only the head reads 0.
            Text(
                text = "Ответов ${listComment.size - 1}",
                modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
                style = MaterialTheme.typography.titleMedium.copy(color = MaterialTheme.colorScheme.outline)
            )
            listComment.first().run {
                CommentItem(
                    entity = this,
                    onEditChapterLink = {},
                    onUserClick = onClickUser,
                    onClickQuote = {},
                    onClickAnswer = onClickAnswer,
                    onClickVoteComment = onClickVote,
                    isAnswer = true,
                )
            }
            // Dropping the head entity keeps it from being drawn twice, and only these answers get
            // showRightPartDivider.
            listComment.drop(1).forEach { comment ->
                CommentItem(
                    entity = comment,
                    onEditChapterLink = {},
                    onUserClick = onClickUser,
                    onClickQuote = {},
                    onClickAnswer = onClickAnswer,
                    onClickVoteComment = onClickVote,
                    isAnswer = true,
                    showRightPartDivider = true,
                )
            }
        } else {
            Text(
                text = "Еще никто не написал комментариев. Будьте первым.",
                modifier = Modifier.padding(8.dp),
                fontSize = 14.sp,
                style = MaterialTheme.typography.titleSmall.copy(color = MaterialTheme.colorScheme.outline)
            )
        }
    }
}
