/*
 * Adds the stored user token as a Bearer Authorization header to each outgoing request.
 */
package ru.dorletix.network.api

import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import ru.dorletix.domain.user.UserPreferences

class OAuthInterceptor(
    val user: UserPreferences,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The token is read afresh on each request, blocking the OkHttp thread until the
        // preference returns.
        val token = runBlocking { user.userToken().get() }
        val request = chain.request()
        return chain.proceed(request.newBuilder()
            .header("Authorization", "Bearer " + token)
            .build())
    }
}
