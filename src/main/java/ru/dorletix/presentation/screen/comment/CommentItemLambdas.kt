/*
 * Supplies row-scoped composable lambdas for a reply action. Each icon draws the mirrored outlined
 * reply glyph in red at 16 dp, clipped to rounded corners. Each text shows the same single-line
 * label in the outline colour. The two icon-and-text pairs are identical, but each lambda is its
 * own val.
 */
package ru.dorletix.presentation.screen.comment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Reply
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object CommentItemLambdas {
  /**
   * The RowScope receiver means these lambdas can only be invoked from inside a Row-like content
   * block.
   */
  internal val replyIcon: @Composable RowScope.() -> Unit = {
    Icon(Icons.AutoMirrored.Outlined.Reply, "", run {
          // The Int overload of RoundedCornerShape takes a percent, so the corners round by 10% of
          // the 16 dp side, about 1.6 dp.
          val shape = RoundedCornerShape(10)
          Modifier.clip(shape).size(16.dp)
        }, Color.Red)
  }

  internal val replyText: @Composable RowScope.() -> Unit = {
    Text("Ответить", color = MaterialTheme.colorScheme.outline, maxLines = 1,
        style = MaterialTheme.typography.titleSmall)
  }

  /**
   * Built the same as replyIcon, but kept as its own instance for a second call site.
   */
  internal val answerReplyIcon: @Composable RowScope.() -> Unit = {
    Icon(Icons.AutoMirrored.Outlined.Reply, "", run {
          val shape = RoundedCornerShape(10)
          Modifier.clip(shape).size(16.dp)
        }, Color.Red)
  }

  /**
   * Matches replyText exactly, so editing one label leaves the other unchanged.
   */
  internal val answerReplyText: @Composable RowScope.() -> Unit = {
    Text("Ответить", color = MaterialTheme.colorScheme.outline, maxLines = 1,
        style = MaterialTheme.typography.titleSmall)
  }
}
