package ru.dorletix.presentation.screen.book.chapter.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.dorletix.R
import j5.l0_2

/**
 * Back-navigation icon; reuses the up action's string resource as its accessibility description.
 */
internal val BookChapterBackIcon: @Composable () -> Unit =
    {
        Icon(
            imageVector = l0_2.m(),
            contentDescription = stringResource(R.string.abc_action_bar_up_description)
        )
    }
