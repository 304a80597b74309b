/*
 * Renders a fixed text label as a composable, and pairs it with a private function object that
 * does nothing.
 */
package ru.dorletix.presentation.tabs.user.notifications

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text

@Composable
@Suppress("ktlint:standard:function-naming")
internal fun NotificationComponentLambda1() {
    Text(text = "Уведомления")
}

/**
 * Invoking this object has no effect and just returns Unit.
 */
private object NotificationComponentLambda1 : Function0<Unit> {
    override fun invoke() {
    }
}
