package ru.dorletix.data.user

import logcat.LogPriority
import logcat.logcat

/**
 * Passes the error message on and logs it with the updater's tag.
 */
internal class UserUpdateErrorHandler(
    private val onError: (String) -> Unit,
    private val updater: UserUpdater
) : (String) -> Unit {
    /**
     * The callback runs first, then the message is logged at error priority.
     */
    override fun invoke(message: String) {
        onError.invoke(message)
        updater.logcat(LogPriority.ERROR) { message }
    }
}
