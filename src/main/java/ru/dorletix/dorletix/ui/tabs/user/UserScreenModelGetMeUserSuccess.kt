package ru.dorletix.dorletix.ui.tabs.user

import kotlinx.coroutines.flow.update
import ru.dorletix.data.db.user.UserMeEntity

// Takes the user from the stored preferences, not from the passed value.
internal class UserScreenModelGetMeUserSuccess(private val model: UserScreenModel): (UserMeEntity) -> Unit {
    /**
     * The argument is ignored; state takes the stored user, so preferences must be written before
     * this runs.
     */
    override fun invoke(p1: UserMeEntity) {
        // Dialog, gifts, badges, teams and isErrorText are left untouched; only the user and the
        // three flags change.
        model.mutableState.update {
            it.copy(
                user = model.userPreferences.getUser().get(),
                isLoading = false,
                isError = false,
                isRefreshing = false
            )
        }
    }
}
