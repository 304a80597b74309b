/*
 * Draws an upward arrow turned to point left, labelled with the up-action description string for
 * accessibility.
 */
package ru.dorletix.presentation.screen.book.chapter.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import ru.dorletix.R

/**
 * rotate turns clockwise, so 270 degrees carries the up arrow through right and down until it
 * points left.
 */
internal val BookBottomUpIcon: @Composable () -> Unit =
    {
        Icon(
            imageVector = Icons.Filled.ArrowUpward,
            contentDescription = stringResource(R.string.abc_action_bar_up_description),
            modifier = Modifier.rotate(270f),
        )
    }
