/*
 * Error callback that passes the message straight to the model's error.
 */
package ru.dorletix.dorletix.ui.tabs.user

internal class UserScreenModelGetUserError(private val model: UserScreenModel): (String) -> Unit {
    override fun invoke(p1: String) {
        model.error(p1)
    }
}
