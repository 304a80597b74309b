/*
 * Shows the localized cancel label for the change-bookmark dialog, with the same text as the
 * delete dialog's cancel button.
 */
package ru.dorletix.presentation.tabs.bookmark.component.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.dorletix.R

@Composable
internal fun RowScope.ChangeBookmarkCancelButton() {
    Text(text = stringResource(R.string.action_cancel))
}
