package ru.dorletix.presentation.tabs.user.notifications

import androidx.compose.runtime.Composable

/**
 * The notification list's fixed composable pieces.
 */
internal object NotificationComponentLambdas {

    /** The empty list's text, "У вас нет оповещений." */
    val noNotificationsText: @Composable () -> Unit = { NoNotificationsText() }
}
