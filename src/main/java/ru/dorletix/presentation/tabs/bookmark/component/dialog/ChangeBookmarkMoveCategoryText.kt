/*
 * Renders the same move-category string as ChangeBookmarkMoveCategoryLabel, as a separate private
 * composable visible only in this file.
 */
package ru.dorletix.presentation.tabs.bookmark.component.dialog

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.dorletix.R

@Composable
private fun ChangeBookmarkMoveCategoryText() {
    Text(text = stringResource(R.string.bookmark_move_category))
}
