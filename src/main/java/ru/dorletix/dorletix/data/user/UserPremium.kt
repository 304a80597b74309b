/*
 * Contract for loading premium user data from a string and looking entries up by id.
 */
package ru.dorletix.dorletix.data.user

interface UserPremium {
    fun get(id: Int): UserPremiumEntity?
    fun set(string: String)
}
