/*
 * Passes the login and the password through encryption, sends both to the model's
 * userNetworkDataSource.getUserLogin, and returns the network Result as is; it must be called from
 * a coroutine.
 */
package ru.dorletix.dorletix.ui.screen.auth

import ru.dorletix.core.util.encryption
import ru.dorletix.data.db.user.AuthEntity
import ru.dorletix.network.Result
import ru.dorletix.network.ResultsResponse

class LoginRequest (private val model: AuthScreenModel, private val login: String, private val pass: String){
    suspend operator fun invoke(): Result<ResultsResponse<AuthEntity>> {
        return model.userNetworkDataSource.getUserLogin(
            login = encryption(login),
            pass = encryption(pass)
        )
    }
}
