package ru.dorletix.network

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Envelope of the calls that answer with no payload, only "msg" and "status".
 */
@Keep
data class NotResultsResponse(
    @SerializedName("msg") val msg: String,
    @SerializedName("status") val status: String,
)
