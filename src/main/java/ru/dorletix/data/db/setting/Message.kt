/*
 * Pairs a numeric id with message text; SettingStart holds one as its message.
 */
package ru.dorletix.data.db.setting

data class Message(
    val id: Int,
    val message: String
)
