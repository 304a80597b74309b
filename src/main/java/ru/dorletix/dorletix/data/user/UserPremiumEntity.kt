package ru.dorletix.dorletix.data.user

import jsonmeta.JsonKey

/**
 * JSON field "user_id" maps to id; url and color_username keep their JSON names.
 */
data class UserPremiumEntity(
    @JsonKey("user_id") val id: Int,
    val url: String,
    val color_username: String
)
