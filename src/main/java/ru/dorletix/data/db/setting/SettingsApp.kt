/*
 * Holds three app settings, each a string with no default.
 */
package ru.dorletix.data.db.setting

data class SettingsApp(
    val fonts: String,
    val premium_users: String,
    val banner: String
)
