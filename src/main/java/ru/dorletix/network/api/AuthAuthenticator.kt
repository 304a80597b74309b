package ru.dorletix.network.api

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

import ru.dorletix.domain.user.UserPreferences

class AuthAuthenticator(val user: UserPreferences) : Authenticator {

    /**
     * OkHttp calls this after an auth challenge; returning a request retries it. This retries with
     * the stored token, and gives up (null) when the refused request already carried it.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        // Blocks the OkHttp thread until the token flow yields its first value; first() suspends
        // until that happens.
        val newAccessToken = runBlocking {
            user.userToken().changes().first()
        }
        if (response.request.header("Authorization") == "Bearer ${newAccessToken}") return null

        // Copies the failed request, replacing any Authorization header with the current token.
        return runBlocking {
            response.request.newBuilder()
                .header("Authorization", "Bearer ${newAccessToken}")
                .build()
        }
    }
}
