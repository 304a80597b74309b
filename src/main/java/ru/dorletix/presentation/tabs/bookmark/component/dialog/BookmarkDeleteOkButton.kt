/*
 * Shows the localized OK label that confirms a bookmark deletion.
 */
package ru.dorletix.presentation.tabs.bookmark.component.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.dorletix.R

@Composable
internal fun RowScope.BookmarkDeleteOkButton() {
    Text(text = stringResource(R.string.action_ok))
}
