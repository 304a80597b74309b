/*
 * Closed set of content nodes: text with an optional span style, image or link URLs, and tables of
 * nested nodes.
 */
package ru.dorletix.dorletix.util.view

import androidx.compose.ui.text.SpanStyle

sealed class HtmlContent {
    data class Text(val text: String, val style: SpanStyle? = null) : HtmlContent()
    data class Image(val url: String) : HtmlContent()
    data class Link(val url: String) : HtmlContent()
    data class Table(val rows: List<List<HtmlContent>>) : HtmlContent()
}
