/*
 * Draws the auto-mirrored back-arrow icon as a composable, reading its accessibility description
 * from a string resource. A private no-argument function object beside it does nothing when
 * invoked.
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
internal fun NotificationComponentLambda2() {
    // Because the icon is auto-mirrored, the arrow flips direction in right-to-left layouts.
    Icon(
        Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.abc_action_bar_up_description),
    )
}

private object NotificationComponentLambda2 : Function0<Unit> {
    override fun invoke() {
    }
}
