package ru.dorletix.presentation.screen.book.chapter.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.dorletix.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info

/**
 * The info icon, with the up action's description, drawn without any rotation.
 */
internal val BookBottomUpIconCached: @Composable () -> Unit =
    {
        Icon(
            imageVector = Icons.Outlined.Info,
            contentDescription = stringResource(R.string.abc_action_bar_up_description),
        )
    }
