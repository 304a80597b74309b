/*
 * Draws a filled back-arrow icon that has no click handling of its own.
 */
package ru.dorletix.presentation.tabs.user.chat

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.dorletix.R

@Composable
fun ChatAppBarNavigationIcon() {
  // The content description comes from a string resource, so screen readers announce it in the
  // device's language.
  Icon(
    imageVector = Icons.Filled.ArrowBack,
    contentDescription = stringResource(R.string.abc_action_bar_up_description)
  )
}
