package ru.dorletix.presentation.tabs.user.notifications

import androidx.compose.runtime.Composable
import app.compose.cache.backIcon
import app.compose.content.Icon
import app.compose.content.stringResource
import ru.dorletix.R

@Composable
@Suppress("ktlint:standard:function-naming")
internal fun NotificationComponentLambda3() {
    // Uses the same "navigate up" description as the arrowBack variant, so both back icons are
    // announced the same way.
    Icon(
        backIcon,
        contentDescription = stringResource(R.string.abc_action_bar_up_description),
    )
}
