/*
 * Names a font either explicitly or as System, which name resolves to "SF Pro Display".
 */
package ru.dorletix.presentation.components.webview

sealed class FontTypeWV {
    data class CustomName(val nameFont: String) : FontTypeWV()
    object System : FontTypeWV()

    val name: String
        get() {
            return when (this) {
                is CustomName -> this.nameFont
                else -> "SF Pro Display"
            }
        }
}
