/*
 * Wraps a refresh callback in a no-argument function object that forwards each call to it.
 */
package ru.dorletix.presentation.tabs.user.notifications

private class NotificationComponentRefreshItem(
    private val onRefresh: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onRefresh.invoke()
    }
}
