/*
 * Turns an inline CSS declaration string into the few text properties the HTML renderer uses.
 * `fromCssStyle` splits the declarations, normalises each name and value, and hands the value to a
 * parser for alignment, decoration or colour. Each recognised declaration replaces the matching
 * field of an immutable `Style` through `copy`. Unknown names and unreadable values leave the
 * field at its default.
 */
package ru.dorletix.core.components.htmltext

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

/**
 * What the renderer takes from an element's inline `style` attribute; what it does not set stays
 * unspecified.
 */
data class Style(
    val textAlign: TextAlign = TextAlign.Unspecified,
    val textDecoration: TextDecoration? = null,
    val backgroundColor: Color = Color.Unspecified,
) {
    companion object {

        /**
         * Reads `text-align`, `text-decoration` (or `text-decoration-line`) and `background-color`
         * (or `background`) from a CSS declaration list such as "text-align: center; color: red".
         * Colours are names from [colorPalette], `#rgb`, `#rrggbb`, `#rrggbbaa`, `rgb()` or `rgba()`;
         * anything it cannot read is left out.
         */
        fun fromCssStyle(css: String, colorPalette: ColorPalette): Style {
            // The fields start unspecified. Because declarations are applied in order, a later one
            // for the same property wins.
            var style = Style()
            css.split(';').forEach { declaration ->
                val name = declaration.substringBefore(':', "").trim().lowercase()
                // With no ':' in a declaration, both name and value come out empty, and an empty
                // name matches no branch. Values are lower-cased, so "#FFF" and "Center" are read
                // like "#fff" and "center".
                val value = declaration.substringAfter(':', "").trim().lowercase()
                    .removeSuffix("!important").trim()
                // Decoration is set even when parsing gives null, so "text-decoration: none"
                // clears an earlier underline, while an unreadable alignment or colour keeps the
                // earlier value.
                when (name) {
                    "text-align" -> parseTextAlign(value)?.let { style = style.copy(textAlign = it) }
                    "text-decoration", "text-decoration-line" ->
                        style = style.copy(textDecoration = parseTextDecoration(value))
                    "background-color", "background" ->
                        parseColor(value.substringBefore(' '), colorPalette)?.let { style = style.copy(backgroundColor = it) }
                }
            }
            return style
        }

        private fun parseTextAlign(value: String): TextAlign? = when (value) {
            "left" -> TextAlign.Left
            "right" -> TextAlign.Right
            "center" -> TextAlign.Center
            "justify" -> TextAlign.Justify
            "start" -> TextAlign.Start
            "end" -> TextAlign.End
            else -> null
        }

        private fun parseTextDecoration(value: String): TextDecoration? {
            val decorations = value.split(' ').mapNotNull {
                when (it) {
                    "underline" -> TextDecoration.Underline
                    "line-through" -> TextDecoration.LineThrough
                    else -> null
                }
            }
            // Several keywords combine; for example, "underline line-through" draws both lines.
            return if (decorations.isEmpty()) null else TextDecoration.combine(decorations)
        }

        private fun parseColor(value: String, colorPalette: ColorPalette): Color? {
            if (value.startsWith("#")) {
                val hex = value.drop(1)
                val digits = when (hex.length) {
                    // Each short digit is doubled and an opaque alpha added. For example, "#1a2"
                    // becomes "11aa22ff".
                    3 -> hex.map { "$it$it" }.joinToString("") + "ff"
                    6 -> hex + "ff"
                    8 -> hex
                    else -> return null
                }
                // This is read as a Long because eight hex digits can exceed Int's range; any
                // non-hex character gives null.
                val rgba = digits.toLongOrNull(16) ?: return null
                // The digits are in rrggbbaa order, so alpha comes from the lowest byte.
                return Color(
                    red = ((rgba shr 24) and 0xFF).toInt(),
                    green = ((rgba shr 16) and 0xFF).toInt(),
                    blue = ((rgba shr 8) and 0xFF).toInt(),
                    alpha = (rgba and 0xFF).toInt(),
                )
            }
            if (value.startsWith("rgb")) {
                val parts = value.substringAfter('(', "").substringBefore(')').split(',').map { it.trim() }
                if (parts.size < 3) return null
                // The `return null` inside `map` returns from `parseColor` itself, so one bad
                // channel rejects the whole colour. Channels outside 0..255 are clamped, not
                // rejected.
                val (r, g, b) = parts.take(3).map { it.toIntOrNull()?.coerceIn(0, 255) ?: return null }
                // A missing or unreadable alpha means opaque. Alpha is clamped to 0..1 and
                // truncated when scaled; for example, 0.5 becomes 127.
                val alpha = parts.getOrNull(3)?.toFloatOrNull()?.coerceIn(0f, 1f) ?: 1f
                return Color(red = r, green = g, blue = b, alpha = (alpha * 255).toInt())
            }
            // Any other value is tried as a colour name through the palette, which gives null for
            // an unknown name.
            return colorPalette[value]
        }
    }
}
