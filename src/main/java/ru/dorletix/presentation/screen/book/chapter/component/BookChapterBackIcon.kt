/*
 * Draws the auto-mirrored back arrow, which flips to point the other way in right-to-left layouts,
 * and labels it with the up-action description for screen readers.
 */
package ru.dorletix.presentation.screen.book.chapter.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.dorletix.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack

internal val BookChapterBackIcon: @Composable () -> Unit =
    {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.abc_action_bar_up_description)
        )
    }
