/*
 * Startup settings: app versions, a start flag with error text, per-ABI download URLs, ad toggles
 * and a message.
 */
package ru.dorletix.data.db.setting

/**
 * minverapp, message and messagenotclose have no defaults and must always be given.
 */
data class SettingStart(
    val verapp: Int = 0,
    val minverapp: Double,
    val startapp: Boolean = true,
    val errorapp: String = "",
    val urlapp_arm64_v8a: String = "",
    val urlapp_armeabi_v7a: String = "",
    val urlapp_x86: String = "",
    val urlapp_x86_64: String = "",
    val urlapp_universal: String = "",
    val adsstartapp: Boolean = true,
    val adsmaincatalogapp: Boolean = true,
    val adsmainscrinapp: Boolean = true,
    val message: Message,
    val messagenotclose: String
)
