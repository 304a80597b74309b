/*
 * Same envelope as ResultsResponse, but the response field is decoded as a JSON array of T.
 */
package ru.dorletix.network

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class ResultsResponseList<T>(
    @SerializedName("msg") val msg: String,
    @SerializedName("response") val results: List<T>,
    @SerializedName("status") val status: String
)
