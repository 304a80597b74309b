package ru.dorletix.presentation.screen.book.chapter.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.dorletix.R
import W4.b_2

/**
 * Same up icon and description as the rotated variant, drawn without any rotation.
 */
internal val BookBottomUpIconCached: @Composable () -> Unit =
    {
        Icon(
            imageVector = b_2.u(),
            contentDescription = stringResource(R.string.abc_action_bar_up_description),
        )
    }
