/*
 * Keeps two preset text lambdas for the comment screen: one row-scoped label tinted with the
 * theme's primary colour, and one plain label using default styling.
 */
package ru.dorletix.presentation.screen.comment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object `ComposableSingletons$PreviewScreenCommentKt` {
  /**
   * Copies LocalTextStyle.current, so only the colour changes while the inherited size and weight
   * stay.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    Text("Показать все",
        style = LocalTextStyle.current.copy(color = MaterialTheme.colorScheme.primary))
  }

  internal val lambda_2: @Composable () -> Unit = {
    Text("Ваш комментарий")
  }
}
