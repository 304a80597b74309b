package ru.dorletix.presentation.components.webview

import org.jsoup.Jsoup

/**
 * The chapter's HTML as the reader page shows it: scripts removed (the page runs only its own),
 * and text lying outside any tag wrapped in a paragraph so the reader's paragraph styles reach it.
 */
internal fun String.toReaderHtml(): String {
    // Wraps the fragment in a document shell. The value returned below is the body's inner HTML,
    // without the body tag.
    val body = Jsoup.parseBodyFragment(this).body()
    body.select("script").remove()
    // This also matches body itself. It drops on* attributes and values whose scheme is
    // javascript:, ignoring whitespace and control characters when matching the scheme.
    body.select("*").forEach { element ->
        element.attributes().asList()
            .filter { attr ->
                attr.key.startsWith("on", ignoreCase = true) ||
                    attr.value.filterNot { it.isWhitespace() || it.isISOControl() }
                        .startsWith("javascript:", ignoreCase = true)
            }
            .forEach { element.removeAttr(it.key) }
    }
    // Only text directly under body is wrapped, each node in its own paragraph: "Hi<b>x</b>"
    // becomes "<p>Hi</p><b>x</b>".
    body.textNodes().filter { it.text().isNotBlank() }.forEach { it.wrap("<p></p>") }
    return body.html()
}
