/*
 * Saves the returned AuthEntity on the model before setting the state to Success, so the entity is
 * already set when AuthScreen's effect calls successAuth.
 */
package ru.dorletix.dorletix.ui.screen.auth

import kotlinx.coroutines.flow.update

import ru.dorletix.data.db.user.AuthEntity

class LoginSuccessHandler(
    private val model: AuthScreenModel,
): (AuthEntity) -> Unit {
    override operator fun invoke(data: AuthEntity) {
        model.authEntity = data
        model.mutableState.update { AuthScreenState.Success }
    }
}
