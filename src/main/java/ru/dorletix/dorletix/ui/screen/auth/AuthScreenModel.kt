package ru.dorletix.dorletix.ui.screen.auth

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.dorletix.core.requestWith
import ru.dorletix.data.db.user.AuthEntity
import ru.dorletix.domain.reader.ReaderNetworkDataSource
import ru.dorletix.domain.user.UserNetworkDataSource
import ru.dorletix.domain.user.UserPreferences
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The model of the sign-in screen. Signing in sends the encrypted login and password, and
 * [successAuth] keeps the account the server returns as the signed-in user. [checkDevId] is the
 * access check over a list of allowed ids.
 */
class AuthScreenModel : ScreenModel {

    val userNetworkDataSource: UserNetworkDataSource = Injekt.get()
    val readerNetworkDataSource: ReaderNetworkDataSource = Injekt.get()
    private val userPreferences: UserPreferences = Injekt.get()

    /**
     * Starts idle, before any sign-in has been tried.
     */
    val mutableState = MutableStateFlow<AuthScreenState>(AuthScreenState.NoLoading)
    val state: StateFlow<AuthScreenState> = mutableState.asStateFlow()

    /** The text of the error dialog. */
    var errorString = ""

    /** The account of the last good sign-in. */
    var authEntity: AuthEntity? = null

    /**
     * Signs in with [login] and [pass]; the state ends in Success or Error.
     */
    fun upadateStatus(login: String, pass: String) {
        // Loading is set before the request starts, so the screen shows progress at once.
        mutableState.update { AuthScreenState.Loading }
        requestWith(
            request = { LoginRequest(this, login, pass)() },
            coroutineScope = screenModelScope,
            successUnit = LoginSuccessHandler(this),
            errorUnit = LoginErrorHandler(this),
        )
    }

    /**
     * The access check: reads the list of allowed ids and calls [userSuccess] if it holds
     * [idToCheck], else [error] with the reason.
     */
    fun checkDevId(idToCheck: Int, userSuccess: () -> Unit, error: (String) -> Unit) {
        requestWith(
            request = { DevIdChapterRequest(this)() },
            coroutineScope = screenModelScope,
            successUnit = DevIdResultHandler(idToCheck, userSuccess, error),
            errorUnit = DevIdErrorHandler(error),
        )
    }

    /**
     * Keeps the signed-in account: its token, id, login, balance and avatar, and the signed-in
     * flag the start screen checks.
     */
    fun successAuth() {
        // Does nothing until a good sign-in has stored [authEntity].
        val auth = authEntity ?: return
        userPreferences.userToken().set(auth.token)
        userPreferences.userId().set(auth.id)
        userPreferences.userLogin().set(auth.login)
        userPreferences.userBalance().set(auth.balance)
        userPreferences.authAvatarUser().set(auth.avatar)
        // The signed-in flag goes last, after the account fields it stands for.
        userPreferences.authLoginUser().set(true)
    }

    /** Closes the error dialog. */
    fun deleteError() {
        // The text is cleared together with the state, so the next dialog does not show old text.
        errorString = ""
        mutableState.update { AuthScreenState.NoLoading }
    }
}
