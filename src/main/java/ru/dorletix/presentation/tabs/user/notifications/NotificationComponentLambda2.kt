package ru.dorletix.presentation.tabs.user.notifications

import androidx.compose.runtime.Composable
import app.compose.content.Icon
import app.compose.content.stringResource
import app.compose.content.arrowBack
import ru.dorletix.R

@Composable
@Suppress("ktlint:standard:function-naming")
internal fun NotificationComponentLambda2() {
    // The content description gives screen readers the standard "navigate up" label; without it,
    // this icon-only control has no spoken name.
    Icon(
        arrowBack,
        contentDescription = stringResource(R.string.abc_action_bar_up_description),
    )
}
