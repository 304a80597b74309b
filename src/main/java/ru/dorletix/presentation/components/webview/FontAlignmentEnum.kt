/*
 * Lists the text alignment options; value gives each option's lowercase name, for example JUSTIFY
 * gives "justify".
 */
package ru.dorletix.presentation.components.webview

enum class FontAlignmentEnum {
    LEFT, CENTER, RIGHT, JUSTIFY;

    val value: String
        get() {
            return when (this) {
                LEFT -> "left"
                CENTER -> "center"
                RIGHT -> "right"
                JUSTIFY -> "justify"
            }
        }
}
