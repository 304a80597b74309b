/*
 * Shows a list of comments inside a fast-scroll lazy column whose scroll state and padding come
 * from the caller, and forwards the caller's click callbacks unchanged to each comment row.
 */
package ru.dorletix.presentation.screen.comment

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dorletix.core.components.FastScrollLazyColumn
import ru.dorletix.data.db.comment.CommentEntity
import ru.dorletix.presentation.screen.book.ReadScreenItem
import ru.dorletix.dorletix.ui.screen.comment.VoteComment

/**
 * Renders a count header followed by one row per comment; an empty list shows an invitation to
 * write the first comment instead, with no "Всего 0" text.
 */
@Composable
fun CommentContent(
    listComment: List<CommentEntity>,
    contentPadding: PaddingValues,
    state: LazyListState,
    onClickAnswer: ((Int, Int) -> Unit)? = null,
    onClickOpenAnswer: (Int) -> Unit,
    onClickOpenUser: (Int) -> Unit,
    onClickVote: (VoteComment) -> Unit,
) = FastScrollLazyColumn(
    Modifier.fillMaxSize(),
    state,
    contentPadding,
    content = {
        if (listComment.isEmpty()) {
            // The placeholder uses the same key and content type as the count header, so exactly
            // one of them fills that slot, and the slot is swapped in place when the list turns
            // empty or non-empty.
            item(key = ReadScreenItem.COMMENT_BOX, contentType = ReadScreenItem.COMMENT_BOX,
                content = CommentContentLambdas.noCommentsText)
        } else {
            item(key = ReadScreenItem.COMMENT_BOX, contentType = ReadScreenItem.COMMENT_BOX) {
                // The count comes from the list size, so three comments read "Всего 3", drawn in
                // the theme's outline color.
                Text(
                    text = "Всего ${listComment.size}",
                    modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
                    style = MaterialTheme.typography.titleMedium.copy(
                        color = MaterialTheme.colorScheme.outline,
                    ),
                )
            }
            // Rows carry no key, so they are identified by position; all rows share one content
            // type for reuse, and the fourth argument is a no-op callback.
            items(
                listComment,
                contentType = { "comment_list_item" },
                itemContent = { item ->
                    CommentPushOpenAnswerItem(
                        onClickOpenUser,
                        item,
                        onClickAnswer,
                        {},
                        onClickOpenAnswer,
                        onClickVote,
                    )
                },
            )
        }
    },
)
