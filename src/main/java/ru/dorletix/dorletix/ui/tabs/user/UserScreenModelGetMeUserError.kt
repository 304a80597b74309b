/*
 * Error callback that passes the message to the model's error and logs it at ERROR priority.
 */
package ru.dorletix.dorletix.ui.tabs.user

import logcat.LogPriority
import logcat.logcat

internal class UserScreenModelGetMeUserError(private val model: UserScreenModel): (String) -> Unit {
    override fun invoke(p1: String) {
        model.error(p1)
        model.logcat(LogPriority.ERROR) { p1 }
    }
}
