/*
 * Login endpoint: login and pass go as form-encoded POST fields in the body, and the reply decodes
 * into an AuthEntity envelope.
 */
package ru.dorletix.network.api

import retrofit2.Response

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.dorletix.data.db.user.AuthEntity
import ru.dorletix.network.ResultsResponse

interface AuthApi {
   @FormUrlEncoded
   @POST("auth2")
    suspend fun getUserLogin(
        @Field("login") login: String,
        @Field("pass") pass: String
    ): Response<ResultsResponse<AuthEntity>>
}
