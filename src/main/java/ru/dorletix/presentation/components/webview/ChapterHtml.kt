package ru.dorletix.presentation.components.webview

import org.jsoup.Jsoup

/**
 * The chapter's HTML as the reader page shows it: scripts removed (the page runs only its own),
 * and text lying outside any tag wrapped in a paragraph so the reader's paragraph styles reach it.
 */
internal fun String.toReaderHtml(): String {
    // The fragment is put into a body, so the result is only body content, without head or wrapper
    // tags.
    val body = Jsoup.parseBodyFragment(this).body()
    // Scripts are removed before wrapping, so no script text ends up inside a new paragraph.
    body.select("script").remove()
    // Only the body's direct text children; text already inside tags is untouched, and whitespace
    // between tags is skipped so no empty paragraphs appear.
    body.textNodes().filter { it.text().isNotBlank() }.forEach { it.wrap("<p></p>") }
    return body.html()
}
