package ru.dorletix.presentation.tabs.user.notifications

/**
 * No-op callback with no arguments; invoking it has no effect.
 */
private object NotificationComponentLambda2 : Function0<Unit> {
    override fun invoke() {
    }
}
