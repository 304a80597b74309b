/*
 * Renders a rounded, tinted preview card for a comment section. It has a header with a title and
 * an arrow button, then the given comments, each drawn by CommentPushOpenAnswerItem, or a
 * placeholder text when there are none, and then an input row with the user's avatar. The
 * composable keeps no data besides one local text state. Every user action goes to callbacks
 * supplied by the caller, so navigation, replies and voting are handled outside. Both the arrow
 * button and a tap on the input row call onClickOpenComment.
 */
package ru.dorletix.presentation.screen.comment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dorletix.core.util.clickableNoIndication
import ru.dorletix.data.db.comment.CommentEntity
import ru.dorletix.presentation.components.BookCover
import ru.dorletix.dorletix.ui.screen.comment.VoteComment

/**
 * listComment is shown whole and in the given order, with no limit or sorting here.
 * colorBackground's default is read from the theme during composition, as the surface colour at 3
 * dp elevation.
 */
@Composable
fun PreviewScreenComment(
    avatarUser: String,
    listComment: List<CommentEntity>,
    onClickUser: (Int) -> Unit,
    onClickAnswer: (Int) -> Unit,
    onClickOpenComment: () -> Unit,
    onClickPushOpenAnswer: (Int, Int,) -> Unit,
    onClickVote: (VoteComment) -> Unit,
    colorBackground: Color = MaterialTheme.colorScheme.surfaceColorAtElevation(3.dp),
) {
    // Remembered so it survives recomposition. Because the field below has enabled = false, it
    // takes no keyboard input, so this value stays empty unless code here changes it.
    var stringTextComment by remember { mutableStateOf("") }
    // Padding comes first so it forms a margin outside the card. Clip runs before background so
    // the fill is cut to the 12 dp rounded corners.
    Box(
        modifier = Modifier
            .padding(start = 8.dp, top = 16.dp, end = 8.dp, bottom = 8.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colorBackground)
    ) {
        Column {
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
                    .fillMaxWidth()
            ) {
                // SpaceBetween pushes the title block to the start and the arrow button to the end
                // of the row.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column {
                        Text(text ="Комментарии", fontSize = 20.sp, modifier =Modifier.padding(end = 10.dp), style = MaterialTheme.typography.titleMedium)
                        // The subtitle appears only when the list has items, matching the
                        // empty-state branch below.
                        if (listComment.isNotEmpty())Text(modifier = Modifier.padding(top = 0.dp, end = 16.dp), text ="Самые популярные", fontSize = 14.sp,style = MaterialTheme.typography.titleSmall.copy(color = MaterialTheme.colorScheme.outline),)
                    }
                    TextButton(onClick = { onClickOpenComment() }) {
                        Icon(imageVector = Icons.Default.KeyboardArrowRight, contentDescription = null)
                    }
                }
            }
            Column {
                // An empty list switches the body to a single placeholder message instead of
                // items.
                if (listComment.isNotEmpty()){
                    // Every item is composed at once in a plain Column, with no lazy loading and
                    // no keys. A long list therefore composes all of its entries, and items are
                    // tracked by position.
                    listComment.forEach {
                        // The callbacks are wired by parameter name: onClickPushOpenAnswer becomes
                        // onAnswer, onClickAnswer becomes onEndReach, and toReplace gets an empty
                        // lambda, so any replace action does nothing from this screen.
                        CommentPushOpenAnswerItem(
                            onUserClick = onClickUser,
                            comment = it,
                            onAnswer = onClickPushOpenAnswer ,
                            toReplace = {},
                            onEndReach = onClickAnswer,
                            onVote = onClickVote,
                        )
                    }
                }
                else {
                    Text(
                        modifier = Modifier.padding(16.dp),
                        text ="Еще никто не написал комментариев. Будьте первым.",
                        fontSize = 14.sp,
                        style = MaterialTheme.typography.titleSmall.copy(color = MaterialTheme.colorScheme.outline),
                    )
                }
            }
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp)
                    .fillMaxWidth()
            ) {
                // Top alignment plus the avatar's 5 dp top padding places the avatar beside the
                // field's body rather than centred on its label.
                Row(
                    modifier = Modifier.padding(top = 0.dp, bottom = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The avatar is fixed at 35 by 35 dp, and the 30 dp corner radius on a 35 dp
                    // box rounds it into a near-circle.
                    BookCover.Square(
                        Modifier
                            .padding(top = 5.dp)
                            .width(35.dp)
                            .height(35.dp)
                            .aspectRatio(1f),
                        avatarUser,
                        shape = RoundedCornerShape(30.dp),
                    )
                    // Disabled field: a tap opens the full comment screen instead of typing here
                    OutlinedTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickableNoIndication { onClickOpenComment() }
                            .wrapContentHeight()
                            .padding(start = 16.dp),
                        value = stringTextComment,
                        onValueChange = {stringTextComment = it},
                        label = { Text(text = "Написать комментарий")},
                        enabled = false,
                        shape = RoundedCornerShape(12.dp),
                    )
                }
            }
        }
    }
}
