/*
 * Composable that draws the outlined back arrow used to navigate up.
 */
package ru.dorletix.presentation.screen.book.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.dorletix.R

@Composable
internal fun NavigateUpIconContent() {
    // The auto-mirrored arrow flips in right-to-left layouts, and the description comes from a
    // string resource, so it is localised.
    Icon(
        imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
        contentDescription = stringResource(R.string.abc_action_bar_up_description),
    )
}
