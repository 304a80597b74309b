/*
 * Shows the localized prompt of the bookmark delete dialog, resolved from string resources when it
 * composes.
 */
package ru.dorletix.presentation.tabs.bookmark.component.dialog

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.dorletix.R

@Composable
internal fun BookmarkDeleteItemText() {
    Text(text = stringResource(R.string.bookmark_delete_item))
}
