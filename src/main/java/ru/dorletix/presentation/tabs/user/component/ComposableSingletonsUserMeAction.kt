/*
 * Supplies composable content for account action buttons as ready-made lambdas. Two lambdas are
 * button labels pairing an outlined icon with Russian text, and the third lays out a padded row in
 * which a button, filled by the message label, shares the width with a spacer.
 */
package ru.dorletix.presentation.tabs.user.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddCircleOutline
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.automirrored.outlined.Message
import ru.dorletix.core.theme.button
import ru.dorletix.core.theme.colorAtElevation
import androidx.compose.foundation.layout.Spacer

internal object ComposableSingletonsUserMeAction {
  /**
   * The text comes first and the icon takes 5dp start padding, so a 16dp icon trails the label.
   */
  val lambda1: @Composable RowScope.() -> Unit = {
    Text(text = "Пополнить", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
    val imageVector = Icons.Outlined.AddCircleOutline
    Icon(
      imageVector = imageVector, modifier = Modifier
        .padding(start = 5.dp)
        .size(16.dp), contentDescription = ""
    )
  }

  /**
   * Here the icon leads, and its 8dp end padding is the only gap before the text.
   */
  val lambda2: @Composable RowScope.() -> Unit = {
    val imageVector = Icons.AutoMirrored.Outlined.Message
    Icon(
      imageVector = imageVector,
      contentDescription = "",
      modifier = Modifier.padding(end = 8.dp)
    )
    Text(text = "Сообщение", style = MaterialTheme.typography.titleMedium)
  }

  val lambda3: @Composable () -> Unit = {
    Row(
      modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
    ) {
      // Button and spacer both use weight 0.5 with fill true, so they split the row evenly. For
      // example, a 360dp row minus 16dp of horizontal padding leaves 172dp for each.
      val modifier = Modifier.weight(0.5f, true)
      val button = MaterialTheme.shapes.button
      // Both colours derive from the theme primary, and only the container goes through
      // colorAtElevation with 10dp.
      val colors = ButtonDefaults.buttonColors(
        containerColor = MaterialTheme.colorScheme.primary.colorAtElevation(
          10.dp
        ), contentColor = MaterialTheme.colorScheme.primary
      )
      Button(
        onClick = {},
        modifier = modifier,
        shape = button,
        colors = colors,
        content = lambda2
      )
      Spacer(Modifier.weight(0.5f, true))
    }
  }
}
