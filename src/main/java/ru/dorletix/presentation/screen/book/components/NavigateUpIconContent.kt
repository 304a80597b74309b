package ru.dorletix.presentation.screen.book.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import j5.l0_2
import ru.dorletix.R

@Composable
internal fun NavigateUpIconContent() {
    // The description uses the shared "navigate up" string resource, so it is localised.
    Icon(
        imageVector = l0_2.m(),
        contentDescription = stringResource(R.string.abc_action_bar_up_description),
    )
}
