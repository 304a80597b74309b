/*
 * Named-colour lookup for the HTML renderer, backed by a map from lower-case names to colours.
 * `get` takes a free-form name from markup, trims and lower-cases it, and returns null for an
 * unknown name. The typed properties read fixed lower-case keys and throw if a key is missing.
 * Every read goes to the same map, which is kept as passed in, so changes to it show at once
 * through both paths. `Html` is one shared instance holding the standard named colours.
 */
package ru.dorletix.core.components.htmltext

import androidx.compose.ui.graphics.Color

/**
 * A [ColorPalette] over a map from lower-case colour names to colours; a name is looked up in any
 * case.
 */
class MutableColorPalette(private val colors: MutableMap<String, Color>) : ColorPalette {

    /**
     * Trimming and lower-casing let " Red ", "RED" and "red" all find the same entry. A name that
     * is not in the map, such as "grey" for the `Html` palette, gives null rather than an error.
     */
    override fun get(colorName: String): Color? = colors[colorName.trim().lowercase()]

    /**
     * Each property is a getter, not a stored value, so it reads the map on every access.
     * `getValue` throws `NoSuchElementException` if the key is absent, so any palette built from a
     * map without all of these keys fails on the first read of a missing name.
     */
    override val AliceBlue: Color get() = colors.getValue("aliceblue")
    override val AntiqueWhite: Color get() = colors.getValue("antiquewhite")
    /**
     * In `Html`, "aqua" and "cyan" hold the same colour, so `Aqua` and `Cyan` return equal values.
     */
    override val Aqua: Color get() = colors.getValue("aqua")
    override val Aquamarine: Color get() = colors.getValue("aquamarine")
    override val Azure: Color get() = colors.getValue("azure")
    override val Beige: Color get() = colors.getValue("beige")
    override val Bisque: Color get() = colors.getValue("bisque")
    /**
     * The key is looked up exactly as written; the getters do not trim or lower-case, which is why
     * every key here is already lower-case.
     */
    override val Black: Color get() = colors.getValue("black")
    override val BlanchedAlmond: Color get() = colors.getValue("blanchedalmond")
    override val Blue: Color get() = colors.getValue("blue")
    override val BlueViolet: Color get() = colors.getValue("blueviolet")
    override val Brown: Color get() = colors.getValue("brown")
    override val BurlyWood: Color get() = colors.getValue("burlywood")
    override val CadetBlue: Color get() = colors.getValue("cadetblue")
    override val Chartreuse: Color get() = colors.getValue("chartreuse")
    override val Chocolate: Color get() = colors.getValue("chocolate")
    override val Coral: Color get() = colors.getValue("coral")
    override val CornflowerBlue: Color get() = colors.getValue("cornflowerblue")
    /**
     * The property is spelled `CornSilk`, but the key is "cornsilk"; only the key has to match the
     * map.
     */
    override val CornSilk: Color get() = colors.getValue("cornsilk")
    override val Crimson: Color get() = colors.getValue("crimson")
    /**
     * This is the same colour as `Aqua` in `Html`.
     */
    override val Cyan: Color get() = colors.getValue("cyan")
    override val DarkBlue: Color get() = colors.getValue("darkblue")
    override val DarkCyan: Color get() = colors.getValue("darkcyan")
    override val DarkGoldenrod: Color get() = colors.getValue("darkgoldenrod")
    /**
     * In `Html`, "darkgray" has a higher value than "gray", so `DarkGray` comes out lighter than
     * `Gray`.
     */
    override val DarkGray: Color get() = colors.getValue("darkgray")
    override val DarkGreen: Color get() = colors.getValue("darkgreen")
    override val DarkKhaki: Color get() = colors.getValue("darkkhaki")
    override val DarkMagenta: Color get() = colors.getValue("darkmagenta")
    override val DarkOliveGreen: Color get() = colors.getValue("darkolivegreen")
    override val DarkOrange: Color get() = colors.getValue("darkorange")
    override val DarkOrchid: Color get() = colors.getValue("darkorchid")
    override val DarkRed: Color get() = colors.getValue("darkred")
    override val DarkSalmon: Color get() = colors.getValue("darksalmon")
    override val DarkSeaGreen: Color get() = colors.getValue("darkseagreen")
    override val DarkSlateBlue: Color get() = colors.getValue("darkslateblue")
    /**
     * The key is spelled "gray", as with the other grays; a map keyed by "darkslategrey" would
     * make this getter throw.
     */
    override val DarkSlateGray: Color get() = colors.getValue("darkslategray")
    override val DarkTurquoise: Color get() = colors.getValue("darkturquoise")
    override val DarkViolet: Color get() = colors.getValue("darkviolet")
    override val DeepPink: Color get() = colors.getValue("deeppink")
    override val DeepSkyBlue: Color get() = colors.getValue("deepskyblue")
    /**
     * "dimgray" is darker than both "gray" and "darkgray" in `Html`.
     */
    override val DimGray: Color get() = colors.getValue("dimgray")
    override val DodgerBlue: Color get() = colors.getValue("dodgerblue")
    override val Firebrick: Color get() = colors.getValue("firebrick")
    override val FloralWhite: Color get() = colors.getValue("floralwhite")
    override val ForestGreen: Color get() = colors.getValue("forestgreen")
    /**
     * In `Html`, "fuchsia" and "magenta" map to the same colour.
     */
    override val Fuchsia: Color get() = colors.getValue("fuchsia")
    override val Gainsboro: Color get() = colors.getValue("gainsboro")
    override val GhostWhite: Color get() = colors.getValue("ghostwhite")
    override val Gold: Color get() = colors.getValue("gold")
    override val Goldenrod: Color get() = colors.getValue("goldenrod")
    /**
     * The key is spelled with "a"; `get("grey")` on `Html` returns null, while `get("Gray")` finds
     * this entry.
     */
    override val Gray: Color get() = colors.getValue("gray")
    override val Green: Color get() = colors.getValue("green")
    override val GreenYellow: Color get() = colors.getValue("greenyellow")
    override val Honeydew: Color get() = colors.getValue("honeydew")
    override val HotPink: Color get() = colors.getValue("hotpink")
    override val IndianRed: Color get() = colors.getValue("indianred")
    override val Indigo: Color get() = colors.getValue("indigo")
    override val Ivory: Color get() = colors.getValue("ivory")
    override val Khaki: Color get() = colors.getValue("khaki")
    override val Lavender: Color get() = colors.getValue("lavender")
    override val LavenderBlush: Color get() = colors.getValue("lavenderblush")
    override val LawnGreen: Color get() = colors.getValue("lawngreen")
    override val LemonChiffon: Color get() = colors.getValue("lemonchiffon")
    override val LightBlue: Color get() = colors.getValue("lightblue")
    override val LightCoral: Color get() = colors.getValue("lightcoral")
    override val LightCyan: Color get() = colors.getValue("lightcyan")
    /**
     * This is the longest key, read as one word with no separators; `get("light goldenrod
     * yellow")` finds nothing, because only the ends are trimmed.
     */
    override val LightGoldenrodYellow: Color get() = colors.getValue("lightgoldenrodyellow")
    override val LightGray: Color get() = colors.getValue("lightgray")
    override val LightGreen: Color get() = colors.getValue("lightgreen")
    override val LightPink: Color get() = colors.getValue("lightpink")
    override val LightSalmon: Color get() = colors.getValue("lightsalmon")
    override val LightSeaGreen: Color get() = colors.getValue("lightseagreen")
    override val LightSkyBlue: Color get() = colors.getValue("lightskyblue")
    /**
     * This is the same spelling rule as the other grays: the key uses "gray".
     */
    override val LightSlateGray: Color get() = colors.getValue("lightslategray")
    override val LightSteelBlue: Color get() = colors.getValue("lightsteelblue")
    override val LightYellow: Color get() = colors.getValue("lightyellow")
    override val Lime: Color get() = colors.getValue("lime")
    override val LimeGreen: Color get() = colors.getValue("limegreen")
    override val Linen: Color get() = colors.getValue("linen")
    /**
     * This is the same value as `Fuchsia` in `Html`.
     */
    override val Magenta: Color get() = colors.getValue("magenta")
    override val Maroon: Color get() = colors.getValue("maroon")
    override val MediumAquamarine: Color get() = colors.getValue("mediumaquamarine")
    override val MediumBlue: Color get() = colors.getValue("mediumblue")
    override val MediumOrchid: Color get() = colors.getValue("mediumorchid")
    override val MediumPurple: Color get() = colors.getValue("mediumpurple")
    override val MediumSeaGreen: Color get() = colors.getValue("mediumseagreen")
    override val MediumSlateBlue: Color get() = colors.getValue("mediumslateblue")
    override val MediumSpringGreen: Color get() = colors.getValue("mediumspringgreen")
    override val MediumTurquoise: Color get() = colors.getValue("mediumturquoise")
    override val MediumVioletRed: Color get() = colors.getValue("mediumvioletred")
    /**
     * Getters and map keys follow the same alphabetical order as the `Html` entries, which makes a
     * missing or misspelled key easy to spot by comparing the lists.
     */
    override val MidnightBlue: Color get() = colors.getValue("midnightblue")
    override val MintCream: Color get() = colors.getValue("mintcream")
    override val MistyRose: Color get() = colors.getValue("mistyrose")
    override val Moccasin: Color get() = colors.getValue("moccasin")
    override val NavajoWhite: Color get() = colors.getValue("navajowhite")
    override val Navy: Color get() = colors.getValue("navy")
    override val OldLace: Color get() = colors.getValue("oldlace")
    override val Olive: Color get() = colors.getValue("olive")
    override val OliveDrab: Color get() = colors.getValue("olivedrab")
    override val Orange: Color get() = colors.getValue("orange")
    override val OrangeRed: Color get() = colors.getValue("orangered")
    override val Orchid: Color get() = colors.getValue("orchid")
    override val PaleGoldenrod: Color get() = colors.getValue("palegoldenrod")
    override val PaleGreen: Color get() = colors.getValue("palegreen")
    override val PaleTurquoise: Color get() = colors.getValue("paleturquoise")
    override val PaleVioletRed: Color get() = colors.getValue("palevioletred")
    override val PapayaWhip: Color get() = colors.getValue("papayawhip")
    override val PeachPuff: Color get() = colors.getValue("peachpuff")
    override val Peru: Color get() = colors.getValue("peru")
    override val Pink: Color get() = colors.getValue("pink")
    override val Plum: Color get() = colors.getValue("plum")
    override val PowderBlue: Color get() = colors.getValue("powderblue")
    override val Purple: Color get() = colors.getValue("purple")
    override val Red: Color get() = colors.getValue("red")
    override val RosyBrown: Color get() = colors.getValue("rosybrown")
    override val RoyalBlue: Color get() = colors.getValue("royalblue")
    override val SaddleBrown: Color get() = colors.getValue("saddlebrown")
    override val Salmon: Color get() = colors.getValue("salmon")
    override val SandyBrown: Color get() = colors.getValue("sandybrown")
    override val SeaGreen: Color get() = colors.getValue("seagreen")
    override val Seashell: Color get() = colors.getValue("seashell")
    override val Sienna: Color get() = colors.getValue("sienna")
    override val Silver: Color get() = colors.getValue("silver")
    override val SkyBlue: Color get() = colors.getValue("skyblue")
    override val SlateBlue: Color get() = colors.getValue("slateblue")
    /**
     * This uses the "gray" spelling, like `DarkSlateGray` and `LightSlateGray`.
     */
    override val SlateGray: Color get() = colors.getValue("slategray")
    override val Snow: Color get() = colors.getValue("snow")
    override val SpringGreen: Color get() = colors.getValue("springgreen")
    override val SteelBlue: Color get() = colors.getValue("steelblue")
    override val Tan: Color get() = colors.getValue("tan")
    override val Teal: Color get() = colors.getValue("teal")
    override val Thistle: Color get() = colors.getValue("thistle")
    override val Tomato: Color get() = colors.getValue("tomato")
    override val Turquoise: Color get() = colors.getValue("turquoise")
    override val Violet: Color get() = colors.getValue("violet")
    override val Wheat: Color get() = colors.getValue("wheat")
    /**
     * Like every getter here, this throws, rather than falling back to a default, if the map no
     * longer has the key.
     */
    override val White: Color get() = colors.getValue("white")
    override val WhiteSmoke: Color get() = colors.getValue("whitesmoke")
    override val Yellow: Color get() = colors.getValue("yellow")
    /**
     * This is the last of the typed names. A name added to the map but not to the interface is
     * reachable only through `get`.
     */
    override val YellowGreen: Color get() = colors.getValue("yellowgreen")

    /**
     * `Html` is built once and shared by every user of the companion. Its map is held by
     * reference, so any change made to it through the map shows to all of them.
     */
    companion object {
        /**
         * The colour names of HTML and CSS, with their standard values.
         */
        val Html = MutableColorPalette(
            mutableMapOf(
                "aliceblue" to Color(0xFFF0F8FF),
                "antiquewhite" to Color(0xFFFAEBD7),
                "aqua" to Color(0xFF00FFFF),
                "aquamarine" to Color(0xFF7FFFD4),
                "azure" to Color(0xFFF0FFFF),
                "beige" to Color(0xFFF5F5DC),
                "bisque" to Color(0xFFFFE4C4),
                "black" to Color(0xFF000000),
                "blanchedalmond" to Color(0xFFFFEBCD),
                "blue" to Color(0xFF0000FF),
                "blueviolet" to Color(0xFF8A2BE2),
                "brown" to Color(0xFFA52A2A),
                "burlywood" to Color(0xFFDEB887),
                "cadetblue" to Color(0xFF5F9EA0),
                "chartreuse" to Color(0xFF7FFF00),
                "chocolate" to Color(0xFFD2691E),
                "coral" to Color(0xFFFF7F50),
                "cornflowerblue" to Color(0xFF6495ED),
                "cornsilk" to Color(0xFFFFF8DC),
                "crimson" to Color(0xFFDC143C),
                "cyan" to Color(0xFF00FFFF),
                "darkblue" to Color(0xFF00008B),
                "darkcyan" to Color(0xFF008B8B),
                "darkgoldenrod" to Color(0xFFB8860B),
                "darkgray" to Color(0xFFA9A9A9),
                "darkgreen" to Color(0xFF006400),
                "darkkhaki" to Color(0xFFBDB76B),
                "darkmagenta" to Color(0xFF8B008B),
                "darkolivegreen" to Color(0xFF556B2F),
                "darkorange" to Color(0xFFFF8C00),
                "darkorchid" to Color(0xFF9932CC),
                "darkred" to Color(0xFF8B0000),
                "darksalmon" to Color(0xFFE9967A),
                "darkseagreen" to Color(0xFF8FBC8F),
                "darkslateblue" to Color(0xFF483D8B),
                "darkslategray" to Color(0xFF2F4F4F),
                "darkturquoise" to Color(0xFF00CED1),
                "darkviolet" to Color(0xFF9400D3),
                "deeppink" to Color(0xFFFF1493),
                "deepskyblue" to Color(0xFF00BFFF),
                "dimgray" to Color(0xFF696969),
                "dodgerblue" to Color(0xFF1E90FF),
                "firebrick" to Color(0xFFB22222),
                "floralwhite" to Color(0xFFFFFAF0),
                "forestgreen" to Color(0xFF228B22),
                "fuchsia" to Color(0xFFFF00FF),
                "gainsboro" to Color(0xFFDCDCDC),
                "ghostwhite" to Color(0xFFF8F8FF),
                "gold" to Color(0xFFFFD700),
                "goldenrod" to Color(0xFFDAA520),
                "gray" to Color(0xFF808080),
                "green" to Color(0xFF008000),
                "greenyellow" to Color(0xFFADFF2F),
                "honeydew" to Color(0xFFF0FFF0),
                "hotpink" to Color(0xFFFF69B4),
                "indianred" to Color(0xFFCD5C5C),
                "indigo" to Color(0xFF4B0082),
                "ivory" to Color(0xFFFFFFF0),
                "khaki" to Color(0xFFF0E68C),
                "lavender" to Color(0xFFE6E6FA),
                "lavenderblush" to Color(0xFFFFF0F5),
                "lawngreen" to Color(0xFF7CFC00),
                "lemonchiffon" to Color(0xFFFFFACD),
                "lightblue" to Color(0xFFADD8E6),
                "lightcoral" to Color(0xFFF08080),
                "lightcyan" to Color(0xFFE0FFFF),
                "lightgoldenrodyellow" to Color(0xFFFAFAD2),
                "lightgray" to Color(0xFFD3D3D3),
                "lightgreen" to Color(0xFF90EE90),
                "lightpink" to Color(0xFFFFB6C1),
                "lightsalmon" to Color(0xFFFFA07A),
                "lightseagreen" to Color(0xFF20B2AA),
                "lightskyblue" to Color(0xFF87CEFA),
                "lightslategray" to Color(0xFF778899),
                "lightsteelblue" to Color(0xFFB0C4DE),
                "lightyellow" to Color(0xFFFFFFE0),
                "lime" to Color(0xFF00FF00),
                "limegreen" to Color(0xFF32CD32),
                "linen" to Color(0xFFFAF0E6),
                "magenta" to Color(0xFFFF00FF),
                "maroon" to Color(0xFF800000),
                "mediumaquamarine" to Color(0xFF66CDAA),
                "mediumblue" to Color(0xFF0000CD),
                "mediumorchid" to Color(0xFFBA55D3),
                "mediumpurple" to Color(0xFF9370DB),
                "mediumseagreen" to Color(0xFF3CB371),
                "mediumslateblue" to Color(0xFF7B68EE),
                "mediumspringgreen" to Color(0xFF00FA9A),
                "mediumturquoise" to Color(0xFF48D1CC),
                "mediumvioletred" to Color(0xFFC71585),
                "midnightblue" to Color(0xFF191970),
                "mintcream" to Color(0xFFF5FFFA),
                "mistyrose" to Color(0xFFFFE4E1),
                "moccasin" to Color(0xFFFFE4B5),
                "navajowhite" to Color(0xFFFFDEAD),
                "navy" to Color(0xFF000080),
                "oldlace" to Color(0xFFFDF5E6),
                "olive" to Color(0xFF808000),
                "olivedrab" to Color(0xFF6B8E23),
                "orange" to Color(0xFFFFA500),
                "orangered" to Color(0xFFFF4500),
                "orchid" to Color(0xFFDA70D6),
                "palegoldenrod" to Color(0xFFEEE8AA),
                "palegreen" to Color(0xFF98FB98),
                "paleturquoise" to Color(0xFFAFEEEE),
                "palevioletred" to Color(0xFFDB7093),
                "papayawhip" to Color(0xFFFFEFD5),
                "peachpuff" to Color(0xFFFFDAB9),
                "peru" to Color(0xFFCD853F),
                "pink" to Color(0xFFFFC0CB),
                "plum" to Color(0xFFDDA0DD),
                "powderblue" to Color(0xFFB0E0E6),
                "purple" to Color(0xFF800080),
                "red" to Color(0xFFFF0000),
                "rosybrown" to Color(0xFFBC8F8F),
                "royalblue" to Color(0xFF4169E1),
                "saddlebrown" to Color(0xFF8B4513),
                "salmon" to Color(0xFFFA8072),
                "sandybrown" to Color(0xFFF4A460),
                "seagreen" to Color(0xFF2E8B57),
                "seashell" to Color(0xFFFFF5EE),
                "sienna" to Color(0xFFA0522D),
                "silver" to Color(0xFFC0C0C0),
                "skyblue" to Color(0xFF87CEEB),
                "slateblue" to Color(0xFF6A5ACD),
                "slategray" to Color(0xFF708090),
                "snow" to Color(0xFFFFFAFA),
                "springgreen" to Color(0xFF00FF7F),
                "steelblue" to Color(0xFF4682B4),
                "tan" to Color(0xFFD2B48C),
                "teal" to Color(0xFF008080),
                "thistle" to Color(0xFFD8BFD8),
                "tomato" to Color(0xFFFF6347),
                "turquoise" to Color(0xFF40E0D0),
                "violet" to Color(0xFFEE82EE),
                "wheat" to Color(0xFFF5DEB3),
                "white" to Color(0xFFFFFFFF),
                "whitesmoke" to Color(0xFFF5F5F5),
                "yellow" to Color(0xFFFFFF00),
                "yellowgreen" to Color(0xFF9ACD32),
            )
        )
    }
}
