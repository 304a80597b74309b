package ru.dorletix.core.util

import org.jsoup.Jsoup

/**
 * The text of an HTML fragment: tags dropped, entities such as &quot; decoded.
 */
fun String.clearHTML(): String = Jsoup.parse(this).text()
