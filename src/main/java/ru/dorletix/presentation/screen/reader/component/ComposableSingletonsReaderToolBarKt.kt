/*
 * Keeps one composable lambda that draws the auto-mirrored back arrow, with a content description
 * read through stringResource so the text follows the current resource configuration.
 */
package ru.dorletix.presentation.screen.reader.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import ru.dorletix.R

internal object ComposableSingletonsReaderToolBarKt {
    internal val lambda1: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = stringResource(id = R.string.abc_action_bar_up_description))
    }
}
