/*
 * Stores the message in the model's errorString, which the error dialog reads, and then switches
 * the state to Error.
 */
package ru.dorletix.dorletix.ui.screen.auth

import kotlinx.coroutines.flow.update

class LoginErrorHandler(
    private val model: AuthScreenModel
): (String) -> Unit {
    override operator fun invoke(message: String) {
        model.errorString = message
        model.mutableState.update { AuthScreenState.Error(message) }
    }
}
