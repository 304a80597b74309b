/*
 * Envelope for calls whose response field is a plain string rather than an object.
 */
package ru.dorletix.network

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class ResultsResponseMessage(
    @SerializedName("msg") val msg: String,
    @SerializedName("status") val status: String,
    @SerializedName("response") val results: String
)
