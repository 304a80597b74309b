package ru.dorletix.core.components.htmltext

import androidx.compose.ui.graphics.Color

/**
 * Colours of the links in rendered HTML: [Link] for `<a>` elements, [Url] for addresses found in
 * plain text.
 */
object ColorConstants {
    /**
     * Both colours are fully opaque.
     */
    val Link = Color(0xFF1E88E5)
    val Url = Color(0xFF2979FF)
}
