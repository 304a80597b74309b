package ru.dorletix.presentation.tabs.user.notifications

/**
 * No-op callback taking a Boolean; the value is ignored.
 */
private object NotificationComponentLambda3 : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
    }
}
