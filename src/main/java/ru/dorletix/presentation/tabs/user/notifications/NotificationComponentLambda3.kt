/*
 * Draws the same auto-mirrored back-arrow icon, with its content description taken from a string
 * resource. A private function object that takes a Boolean ignores its argument.
 */
package ru.dorletix.presentation.tabs.user.notifications

import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.ui.res.stringResource
import ru.dorletix.R

@Composable
@Suppress("ktlint:standard:function-naming")
internal fun NotificationComponentLambda3() {
    // With no tint given, Material3 Icon tints with the current content color.
    Icon(
        Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.abc_action_bar_up_description),
    )
}

/**
 * The Boolean passed to invoke is discarded, and every call returns Unit without side effects.
 */
private object NotificationComponentLambda3 : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
    }
}
