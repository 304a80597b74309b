/*
 * Gson shape of the server's reply: a message, a status and an optional typed payload read from
 * "response".
 */
package ru.dorletix.network

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ApiResponse<T>(
    @SerializedName("msg")
    val msg: String,
    @SerializedName("response")
    val results: T?,
    @SerializedName("status")
    val status: String,
)
