/*
 * Holds a light and a dark hex colour, stored without the leading hash, and renders one of them
 * either as CSS text or as a Compose Color.
 */
package ru.dorletix.presentation.components.webview

import androidx.compose.ui.graphics.Color

data class ColorSetWV(
    private val light: String,
    private val dark: String,
    val isImportant: Boolean
) {
    /**
     * For example, light "000000" with isImportant true gives "#000000 !important".
     */
    fun value(isLight: Boolean) = "#${if (isLight) light else dark}" + if (isImportant) " !important" else ""

    /**
     * The flag is the reverse of value: here true picks dark.
     */
    fun valueCompose(isNightMode: Boolean) = Color(
        android.graphics.Color.parseColor(
            if (isNightMode.not()) {
                "#$light"
            } else {
                "#$dark"
            }
        )
    )
}
