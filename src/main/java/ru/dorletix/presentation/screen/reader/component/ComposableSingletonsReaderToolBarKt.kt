package ru.dorletix.presentation.screen.reader.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import j5.l0_2
import ru.dorletix.R

internal object ComposableSingletonsReaderToolBarKt {
    /**
     * The label is read from a string resource, so it follows the device locale, unlike the fixed
     * labels in the other files.
     */
    internal val lambda1: @Composable () -> Unit = {
        Icon(imageVector = l0_2.m(), contentDescription = stringResource(id = R.string.abc_action_bar_up_description))
    }
}
