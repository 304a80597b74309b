/*
 * Renders the move-category string as text; being private, it is visible only within this file.
 */
package ru.dorletix.presentation.tabs.bookmark.component.dialog

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.dorletix.R

@Composable
private fun ChangeBookmarkMoveCategoryLabel() {
    Text(text = stringResource(R.string.bookmark_move_category))
}
