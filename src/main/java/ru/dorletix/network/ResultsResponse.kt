/*
 * Generic Gson envelope: msg and status strings plus one response object of type T.
 */
package ru.dorletix.network

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class ResultsResponse<T>(
    @SerializedName("msg") val msg: String,
    @SerializedName("response") val results: T,
    @SerializedName("status") val status: String
)
