/*
 * Composable with no parameters that renders one fixed text line using default Text styling.
 */
package ru.dorletix.presentation.tabs.user.notifications

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text

@Composable
@Suppress("ktlint:standard:function-naming")
internal fun NoNotificationsText() {
    Text(text = "У вас нет оповещений.")
}
