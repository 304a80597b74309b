/*
 * Shows a second cancel label for the change-bookmark dialog, rendering the same action_cancel
 * string as ChangeBookmarkCancelButton.
 */
package ru.dorletix.presentation.tabs.bookmark.component.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.dorletix.R

@Composable
internal fun RowScope.ChangeBookmarkCancelButtonSecond() {
    Text(text = stringResource(R.string.action_cancel))
}
