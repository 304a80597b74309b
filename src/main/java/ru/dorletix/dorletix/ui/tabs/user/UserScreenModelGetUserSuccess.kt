/*
 * Success callback for loading a user: it stores the received entity in the model's state and
 * clears the loading, error and refreshing flags in one update.
 */
package ru.dorletix.dorletix.ui.tabs.user

import kotlinx.coroutines.flow.update
import ru.dorletix.data.db.user.UserMeEntity

internal class UserScreenModelGetUserSuccess(private val model: UserScreenModel): (UserMeEntity) -> Unit {
    override fun invoke(user: UserMeEntity) {
        model.mutableState.update {
            it.copy(
                user = user,
                isLoading = false,
                isError = false,
                isRefreshing = false
            )
        }
    }
}
