/*
 * Holds one composable lambda, created once, that a lazy list can emit as an item: a line of text
 * with 8 dp padding, coloured with the theme's outline colour.
 */
package ru.dorletix.presentation.screen.comment

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Stored as a val on an object, so each use receives the same lambda instance; the explicit 14 sp
 * fontSize overrides the font size taken from titleSmall.
 */
object CommentContentLambdas {
  // Placeholder item shown when the comment list is empty
  internal val noCommentsText: @Composable LazyItemScope.() -> Unit = {
    val modifier = Modifier.padding(8.dp)
    Text("Еще никто не написал комментариев. Будьте первым.", modifier, fontSize = 14.sp,
        style = MaterialTheme.typography.titleSmall.copy(color = MaterialTheme.colorScheme.outline))
  }
}
