/*
 * Draws a fixed button label in the theme's titleMedium style; the RowScope arrives as an ordinary
 * parameter.
 */
package ru.dorletix.dorletix.ui.screen.ads

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object AdsScreenReadButtonText {
	@Composable
	operator fun invoke( button: RowScope) {
		Text(text = "Читать", style = MaterialTheme.typography.titleMedium)
  }
}
