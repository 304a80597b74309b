/*
 * Holds mutable reader display settings and turns them into a CSS stylesheet string for a web
 * view. css builds three fragments, namely extra typography, font rules and theme colours, then
 * puts them into a fixed template that also styles images, iframes, tables, blockquotes and links.
 * Fields are read at call time, so any change shows only in the next css result.
 */
package ru.dorletix.presentation.components.webview

class ConfigurationWV(
    var fontType: FontTypeWV = FontTypeWV.System,
    var fontColor: ColorSetWV = ColorSetWV("000000", "F2F2F2", false),
    var fontBold: Boolean = false,
    var textSize: Int = 15,
    var fontSize: Int = -100,
    var fontTheme: ReaderThemeColor = ReaderThemeColor.DefaultTheme,
    var isDefaultTheme: Boolean = true,
    var isAdditionalSetting: Boolean = false,
    var fontAlignment: FontAlignmentEnum = FontAlignmentEnum.LEFT,
    var lineHeight: Float = 1.2f,
    var characterSpacing: Int = 0,
    var wordSpacing: Int = 0
) {
    fun css(isDark: Boolean): String {
        // Extra rules end up inside tag1, so they apply only when isAdditionalSetting is true and
        // isDefaultTheme is false.
        val extraTag = if (isAdditionalSetting) {
            val ex1 = "text-align: ${fontAlignment.value} !important;"
            // The value 1.2 maps to normal, and other values are written unitless: 1.5 gives
            // line-height: 1.5.
            val ex2 = "line-height: ${if (lineHeight == 1.2f) "normal" else lineHeight};"
            // Steps are scaled to pixels: characterSpacing 22 gives 22/11 = 2.0px, and 0 gives
            // normal.
            val ex3 =
                "letter-spacing: ${if (characterSpacing == 0) "normal" else "${characterSpacing.toDouble() / 11}px"} !important;"
            // wordSpacing 6 gives 6/4 = 1.5px, and 0 gives normal.
            val ex4 =
                "word-spacing: ${if (wordSpacing == 0) "normal" else "${wordSpacing.toDouble() / 4}px"} !important;"
            """
            $ex1
            $ex2
            $ex3
            $ex4
        """
        } else {
            ""
        }
        // A non-default theme forces the font family (the enum name), pixel size and optional bold
        // with !important. The default theme sets a fixed family at 16px without !important, so
        // the page's own styles can override it.
        val tag1 = if (!isDefaultTheme) {
            """
                font-family: '${fontType.name}' !important;
                font-size: ${textSize}px !important;
                ${if (fontBold) "font-weight: bold !important;" else ""}
                $extraTag 
            """
        } else {
            """
            font-family: 'SF Pro Display';
            font-size: 16px;
            """.trimIndent()
        }
        // The default theme sets white text only when isDark is true. A custom theme uses its
        // textColor hex chosen by isDark. Both clear backgrounds. The explicit casts are needed
        // because fontTheme is a var, which blocks smart casts.
        val tag2 = "\n                " + when (fontTheme) {
            is ReaderThemeColor.DefaultTheme -> {
                (if (isDark) {
                    "h1, h2, h3, h4, h5, h6, dl, ol, ul, pre, blockquote, body, p, span, div { color: white !important; background-color: transparent !important; }"
                } else {
                    "h1, h2, h3, h4, h5, h6, dl, ol, ul, pre, blockquote, body, p, span, div { background-color: transparent !important; }"
                }) + "\n        "
            }

            is ReaderThemeColor.Custom -> (if (isDark) {
                "\n                            h1, h2, h3, h4, h5, h6, dl, ol, ul, pre, blockquote, body, p, span, div { color: " +
                    (fontTheme as ReaderThemeColor.Custom).textColor.value(
                        isLight = false
                    ) +
                    "; background-color: transparent !important; }\n                        "
            } else {
                "\n                            h1, h2, h3, h4, h5, h6, dl, ol, ul, pre, blockquote, body, p, span, div { color: " +
                    (fontTheme as ReaderThemeColor.Custom).textColor.value(
                        isLight = true
                    ) +
                    ";  background-color: transparent !important; }\n                        "
            }) + "\n\n        "
        }
        // Prints the font rules to standard output on every call.
        println(tag1)
        // tag1 sits inside one shared selector list, so every text element gets the same font
        // rules.
        return """  
        img{
            max-height: 100% !important; 
            min-height: 100% !important; 
            height:auto !important; 
            max-width: 100%; 
            width:auto !important; 
            margin-bottom:5px; 
            border-radius: 5px;
            padding: 0 !important;
        }
       
        iframe{width:100%; height:250px;}
        
        $tag2
        
        h1, h2, h3, h4, h5, h6, p, div, dl, ol, ul, pre, span, blockquote, body { 
            $tag1
        }
        table, tr, td {
            height: auto;
            width: 100% !important;
            cellpadding=0 !important;
            cellspacing=0 !important;
            border= 0;
        }
        div { word-wrap: break-word;}
        p { word-wrap: break-word; }
        blockquote {
            border-left: 4px solid #76b8ff;
            margin: 0;
            padding: 0;
            padding-left: 10px;
        }
        a:link {
            color: #0381FF;
            text-decoration: none;
            background-color: rgba(173, 216, 230, 0.25);
            border: 1px solid lightblue;
            border-radius: 15px;
            padding: 2px 5px;
        }
        A {text-decoration: none;}
    """
    }
}
