package ru.dorletix.core.util

import org.jsoup.Jsoup

/**
 * The text of an HTML fragment: tags dropped, entities such as &quot; decoded.
 */
fun String.clearHTML(): String = Jsoup.parse(this).text()

/**
 * The text of an HTML fragment with its line breaks kept: `<br>` and the breaks written in the
 * text stay new lines, tags are dropped and entities decoded.
 */
fun clearText(html: String): String {
    // Line endings are normalised first. <br> becomes a newline before parsing so the break stays
    // in the plain text, and (?i) also matches <BR> and <br />.
    val withBreaks = html.replace("\r\n", "\n").replace(Regex("(?i)<br\\s*/?>"), "\n")
    return Jsoup.parse(withBreaks).wholeText().trim()
}
