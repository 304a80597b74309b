/*
 * Builds the empty state from the resource message plus two actions, retry and the getting-started
 * guide.
 */
package ru.dorletix.presentation.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.HelpOutline
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.dorletix.R

@Composable
internal fun EmptyScreenWithActions() {
    // Actions carry string resource ids rather than resolved text, and their handlers are the
    // shared top-level no-op values.
    EmptyScreen(
        message = stringResource(R.string.empty_screen),
        actions = listOf(EmptyScreenAction(
            stringResId = R.string.action_retry,
            icon = Icons.Outlined.Refresh,
            onClick = EmptyScreenRetryOnClick
        ), EmptyScreenAction(
            stringResId = R.string.getting_started_guide,
            icon = Icons.AutoMirrored.Outlined.HelpOutline,
            onClick = EmptyScreenGuideOnClick
        ))
    )
}
