/*
 * Describes a palette of named colors that can be reached in two ways: through one typed property
 * per standard web color name, or through a string lookup with get that may return null. The
 * interface holds no state and fixes no color values itself; implementations supply them. Callers
 * usually reach a ready instance through the Html companion value, which points at
 * MutableColorPalette.Html, so code written against this interface works with any palette that
 * implements it.
 */
package ru.dorletix.core.components.htmltext

import androidx.compose.ui.graphics.Color

interface ColorPalette {
    /**
     * Looks up a color by its string name. The nullable result means callers must handle a name
     * the palette does not resolve, for example by falling back to a default color, before using
     * the value.
     */
    operator fun get(colorName: String): Color?
    val AliceBlue: Color
    /**
     * Every named property returns a non-null Color, unlike the string lookup. Code that knows the
     * color when it is written can therefore skip the null check.
     */
    val AntiqueWhite: Color
    val Aqua: Color
    val Aquamarine: Color
    val Azure: Color
    val Beige: Color
    val Bisque: Color
    val Black: Color
    val BlanchedAlmond: Color
    val Blue: Color
    val BlueViolet: Color
    val Brown: Color
    val BurlyWood: Color
    val CadetBlue: Color
    val Chartreuse: Color
    val Chocolate: Color
    val Coral: Color
    val CornflowerBlue: Color
    val CornSilk: Color
    val Crimson: Color
    val Cyan: Color
    val DarkBlue: Color
    val DarkCyan: Color
    val DarkGoldenrod: Color
    val DarkGray: Color
    val DarkGreen: Color
    val DarkKhaki: Color
    val DarkMagenta: Color
    val DarkOliveGreen: Color
    val DarkOrange: Color
    val DarkOrchid: Color
    val DarkRed: Color
    val DarkSalmon: Color
    val DarkSeaGreen: Color
    val DarkSlateBlue: Color
    val DarkSlateGray: Color
    val DarkTurquoise: Color
    val DarkViolet: Color
    val DeepPink: Color
    val DeepSkyBlue: Color
    val DimGray: Color
    val DodgerBlue: Color
    val Firebrick: Color
    val FloralWhite: Color
    val ForestGreen: Color
    val Fuchsia: Color
    val Gainsboro: Color
    val GhostWhite: Color
    val Gold: Color
    val Goldenrod: Color
    val Gray: Color
    val Green: Color
    val GreenYellow: Color
    val Honeydew: Color
    val HotPink: Color
    val IndianRed: Color
    val Indigo: Color
    val Ivory: Color
    val Khaki: Color
    val Lavender: Color
    val LavenderBlush: Color
    val LawnGreen: Color
    val LemonChiffon: Color
    val LightBlue: Color
    val LightCoral: Color
    val LightCyan: Color
    val LightGoldenrodYellow: Color
    val LightGray: Color
    val LightGreen: Color
    val LightPink: Color
    val LightSalmon: Color
    val LightSeaGreen: Color
    val LightSkyBlue: Color
    val LightSlateGray: Color
    val LightSteelBlue: Color
    val LightYellow: Color
    val Lime: Color
    val LimeGreen: Color
    val Linen: Color
    val Magenta: Color
    val Maroon: Color
    val MediumAquamarine: Color
    val MediumBlue: Color
    val MediumOrchid: Color
    val MediumPurple: Color
    val MediumSeaGreen: Color
    val MediumSlateBlue: Color
    val MediumSpringGreen: Color
    val MediumTurquoise: Color
    val MediumVioletRed: Color
    val MidnightBlue: Color
    val MintCream: Color
    val MistyRose: Color
    val Moccasin: Color
    val NavajoWhite: Color
    val Navy: Color
    val OldLace: Color
    val Olive: Color
    val OliveDrab: Color
    val Orange: Color
    val OrangeRed: Color
    val Orchid: Color
    val PaleGoldenrod: Color
    val PaleGreen: Color
    val PaleTurquoise: Color
    val PaleVioletRed: Color
    val PapayaWhip: Color
    val PeachPuff: Color
    val Peru: Color
    val Pink: Color
    val Plum: Color
    val PowderBlue: Color
    val Purple: Color
    val Red: Color
    val RosyBrown: Color
    val RoyalBlue: Color
    val SaddleBrown: Color
    val Salmon: Color
    val SandyBrown: Color
    val SeaGreen: Color
    val Seashell: Color
    val Sienna: Color
    val Silver: Color
    val SkyBlue: Color
    val SlateBlue: Color
    val SlateGray: Color
    val Snow: Color
    val SpringGreen: Color
    val SteelBlue: Color
    val Tan: Color
    val Teal: Color
    val Thistle: Color
    val Tomato: Color
    val Turquoise: Color
    val Violet: Color
    val Wheat: Color
    val White: Color
    val WhiteSmoke: Color
    val Yellow: Color
    val YellowGreen: Color

    companion object {
        /**
         * Shared default palette. Because it is typed as ColorPalette, callers see only the
         * read-only members of the MutableColorPalette.Html instance. It is created the first time
         * the companion object is accessed.
         */
        val Html: ColorPalette = MutableColorPalette.Html
    }
}
