/*
 * Holds one premium user record as Gson reads it, with the JSON key user_id filling id.
 */
package ru.dorletix.dorletix.data.user

import com.google.gson.annotations.SerializedName

data class UserPremiumEntity(
    @SerializedName("user_id") val id: Int,
    val url: String,
    val color_username: String
)
