/*
 * Carries a user's account fields and token as a Serializable value.
 */
package ru.dorletix.data.db.user

import java.io.Serializable

data class AuthEntity(
    val avatar: String,
    val avatar_big: String,
    val balance: String,
    val id: Int,
    val login: String,
    val not_adult: Int,
    val token: String
) : Serializable {

    companion object {
        /**
         * Returns an instance with every string empty and both ints zero.
         */
        fun create(): AuthEntity = AuthEntity("", "","", 0, "", 0, "")
    }
}
