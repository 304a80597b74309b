/*
 * Shows the empty state with only the resource message and no actions.
 */
package ru.dorletix.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.dorletix.R

@Composable
internal fun EmptyScreenMessageOnly() {
    EmptyScreen(stringResource(R.string.empty_screen))
}
