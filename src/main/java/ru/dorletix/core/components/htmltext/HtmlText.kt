/*
 * Turns an HTML string into a flat, ordered list of ClearText entries (styled text, images and
 * tables) and reports its progress through a state flow. start parses the markup with jsoup,
 * prunes empty leaves, then hands each body child to Block, which dispatches on the tag name.
 * Block sends containers to Div and inline formatting to inlineText, and every branch appends to
 * the same list in document order. Text runs are AnnotatedStrings in which "URL" string
 * annotations mark links, taken either from a tags or from URLs that annotateUrls finds in plain
 * text.
 */
package ru.dorletix.core.components.htmltext

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import org.jsoup.nodes.Element
import org.jsoup.nodes.TextNode
import org.jsoup.parser.Parser

class HtmlText {

    /**
     * Starts as Stop; start() moves it through Loading, one Progress per element in the pruning
     * pass, Loading again, and finally Success with the built list.
     */
    private val _loadingState = MutableStateFlow<LoadingStateText>(LoadingStateText.Stop)
    val loadingState: StateFlow<LoadingStateText> = _loadingState


    /**
     * Output of start(); it is reused between calls and cleared at the beginning of each one, so
     * entries from different documents never mix.
     */
    private val listText = mutableListOf<ClearText>()
    /**
     * Splits a container's children into separate entries. Each non-blank text node and each
     * inline element becomes its own Text, while block children and images go back through Block,
     * so document order is kept.
     */
    private fun Div(scope: HtmlElementsScope, element: Element, list: MutableList<ClearText>) {

        element.childNodes().forEach { node ->
            if (node is TextNode) {
                if (!node.text().isBlank()) {
                    list += ClearText.Text(AnnotatedString(node.text()))
                }
            } else if (node is Element) {
                val tagText = node.tag()
                // jsoup's Tag.isBlock decides this. img is routed like a block so it becomes an
                // Image entry, which inlineText would not produce.
                if (tagText.isBlock || tagText.name == "img") {
                    scope.Block(node, list)
                } else {

                    val text = buildAnnotatedString {
                        inlineText(builder = this, element = node, context = scope)
                    }
                    list += ClearText.Text(text)
                }
            }
        }


    }

    /**
     * Appends one inline element's styled text to the builder and recurses into nested inline
     * elements. Tags other than a, strong, em, span and br append nothing, so their text is lost.
     * textDecorationParent carries the enclosing span's decoration down, so a nested span can
     * merge with it.
     */
    private fun inlineText(
        builder: AnnotatedString.Builder,
        element: Element,
        context: HtmlElementsScope,
        textDecorationParent: TextDecoration? = null
    ): Unit = with(context) {
        val tag = element.tag().name.lowercase()
        when (tag) {
            "a" -> {
                // jsoup's attr returns an empty string when href is missing, and the annotation is
                // then empty.
                val url = element.attr("href")
                // The "URL" annotation covers exactly the appended link text and is closed by the
                // pop below, while withStyle closes its own style.
                builder.pushStringAnnotation("URL", url)
                builder.withStyle(
                    style = SpanStyle(
                        color = ColorConstants.Link,
                        textDecoration = TextDecoration.Underline
                    )
                ) {
                    // Only the anchor's own text nodes are appended, so the text of elements
                    // nested inside the link is dropped.
                    append(element.ownText())
                }
                builder.pop()
            }

            "strong" -> {
                builder.withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    element.childNodes().forEach { node ->
                        when (node) {
                            is TextNode -> {
                                // Text inside strong and em is appended as it is, with no URL
                                // detection.
                                append(node.text())
                            }

                            is Element -> {
                                // Nested elements are rendered inside the bold span, and no parent
                                // decoration is passed on here.
                                inlineText(this, node, this@with)
                            }
                        }
                    }
                }
            }

            "em" -> {
                builder.withStyle(SpanStyle(fontStyle = FontStyle.Italic)) {
                    element.childNodes().forEach { node ->
                        when (node) {
                            is TextNode -> {
                                append(node.text())
                            }

                            is Element -> {
                                inlineText(this, node, this@with)
                            }
                        }
                    }
                }
            }

            "span" -> {
                val style = parseStyle(element)

                // The parent's decoration is kept and merged with the span's own one, if any
                val textDecoration = if (textDecorationParent != null) {
                    // Example: a parent Underline and a span LineThrough give both lines. With no
                    // decoration of its own, the span reuses the parent's unchanged.
                    style.textDecoration?.let { TextDecoration.combine(listOf(textDecorationParent, it)) }
                        ?: textDecorationParent
                } else style.textDecoration
                builder.withStyle(
                    SpanStyle(
                        background = style.backgroundColor,
                        textDecoration = textDecoration
                    )
                ) {


                    element.childNodes().forEach { node ->
                        when (node) {
                            is TextNode -> {
                                append(node.text())
                            }

                            is Element -> {
                                // Passes the merged decoration on, so deeper spans keep combining
                                // with it.
                                inlineText(this, node, this@with, textDecoration)
                            }
                        }
                    }
                }

            }

            "br" -> {
                builder.append('\n')
            }

        }


    }

    /**
     * Turns one block-level element into ClearText entries appended to list, recursing for
     * containers.
     */
    fun HtmlElementsScope.Block(element: Element, list: MutableList<ClearText>) {

        when (element.tag().name.lowercase()) {
            "body" -> {

                // Works like Div except that every child element, inline or not, goes to Block,
                // whose else branch renders inline ones as flattened text.
                element.childNodes().forEach { node ->
                    if (node is TextNode) {
                        if (!node.text().isBlank()) {
                            list += ClearText.Text(AnnotatedString(node.text()))
                        }
                    } else if (node is Element) {
                        Block(node, list)
                    }
                }

            }

            "div", "td" -> {
                Div(this, element, list)
            }


            "blockquote" -> {
                // Only element children are visited, so bare text placed directly inside a
                // blockquote is skipped.
                element.children().forEach { el ->
                    Block(el, list)
                }
            }

            "table" -> {
                // getElementsByTag searches all descendants, so the thead, tbody or tr of a nested
                // table can also match. first() is null when nothing matches.
                val thead = element.getElementsByTag("thead").first()
                val theadCnt =
                    thead?.getElementsByTag("tr")?.first()?.children()
                val tbody = element.getElementsByTag("tbody").first()
                val tbodyTr = tbody?.getElementsByTag("tr")
                // Without a tbody nothing is added. A tbody with no rows gives an empty, non-null
                // list instead.
                val iterable = tbodyTr ?: return

                // The column count comes from the cells of the first header row. Without a header
                // it is the td count of the first body row, and a tbody with no rows then throws.
                // Example: a header row with three th gives 3 even if body rows have fewer cells.
                val size = theadCnt?.size ?: run {
                    val iterable = iterable.first()?.getElementsByTag("td") ?: throw RuntimeException("bad table")
                    iterable.size
                }
                val list2 = mutableListOf<TableListItem>()
                iterable.forEach { tr ->
                    val listRow = mutableListOf<ClearText>()
                    // Each cell goes through Block (td reaches Div, other tags their matching
                    // branch) and collects that row's entries.
                    tr.children().forEach { td ->
                        Block(td, listRow)
                    }
                    // Rows whose cells produced nothing are left out here, though tbodyTr is still
                    // passed in full.
                    if (listRow.isNotEmpty()) list2 += TableListItem(listRow)

                }

                list += ClearText.Table(tbodyTr, size, list2)
            }

            "p" -> {
                // Paragraphs use only textAlign from the inline style.
                val style = parseStyle(element)
                // Where the text not yet added starts; text before a nested block goes before it.
                var textStart = 0

                val text = buildAnnotatedString {
                    withStyle(ParagraphStyle(textAlign = style.textAlign)) {
                        element.childNodes().forEach { node ->
                            if (node is TextNode) {
                                annotateUrls(node.text())
                            } else if (node is Element) {
                                val tagText = node.tag()
                                val elementNode = node
                                when {
                                    // A nested block follows the paragraph's text before it; the
                                    // text after the last block is added when the builder finishes.
                                    tagText.isBlock || tagText.name == "img" -> {
                                        // Example: a paragraph holding "a", a div with "b", then
                                        // "c" yields Text "a", then the div's entries, then Text
                                        // "c" once the builder finishes.
                                        if (length > textStart) list += ClearText.Text(toAnnotatedString().subSequence(textStart, length))
                                        textStart = length
                                        // The block's entries go straight to list, not into this
                                        // builder, so length is unchanged and textStart stays
                                        // valid.
                                        Block(element = elementNode, list = list)
                                    }
                                    else -> inlineText(builder = this, element = node, context = this@Block)
                                }
                            }
                        }
                    }
                }
                // subSequence keeps the styles and annotations inside the range, including the
                // paragraph alignment.
                val rest = text.subSequence(textStart, text.length)
                if (rest.isNotEmpty()) {
                    list += ClearText.Text(rest)

                } else {
                    println(" list +=  ClearText.Text(text)   ")
                }
            }


            "span", "h1", "h4", "h6", "h7", "h8", "h9", "sup", "sub" -> {
                // Flattens the element to its text, so inner formatting and line breaks are lost.
                // Only alignment and detected URLs are styled.
                val style = parseStyle(element)
                val text = buildAnnotatedString {
                    withStyle(ParagraphStyle(textAlign = style.textAlign)) {
                        this.annotateUrls(element.text())
                    }
                }
                list += ClearText.Text(text)
            }

            "h3" -> {
            }

            "h2" -> {
            }

            "h5" -> {
            }

            "img" -> {
                // A src with an http or https scheme is used as it is. Any other value, such as a
                // root-relative path, gets the fixed host prepended directly, so it needs a
                // leading slash.
                list += ClearText.Image(element.attr("src").let {
                    if (it.startsWith("http://") || it.startsWith("https://")){
                        it
                    } else {
                        "https://library.example${it}"
                    }

                })
            }

            else -> {
                // Unlisted tags are rendered like span: flattened text with alignment and URL
                // annotations.
                val style = parseStyle(element)
                val text = buildAnnotatedString {
                    withStyle(
                        ParagraphStyle(
                            textAlign = style.textAlign
                        )
                    ) {
                        annotateUrls(element.text())
                    }
                }
                list += ClearText.Text(text)

            }
        }
    }

    // Appends the text, marking every URL found in it with a "URL" annotation and a link style
    fun AnnotatedString.Builder.annotateUrls(text: String) {
        // Matches http and https links, www-prefixed hosts and name.tld/ forms. The last character
        // cannot be whitespace or common punctuation, so a trailing period or quote stays outside
        // the link.
        val urlPattern =
            "(?i)\\b((?:https?://|www\\d{0,3}[.]|[a-z0-9.\\-]+[.][a-z]{2,4}/)(?:[^\\s()<>]+|(\\([^\\s()<>]+\\)))*(?:\\(([^\\s()<>]+|(\\([^\\s()<>]+\\)))*\\)|[^\\s`!()\\[\\]{};:'\".,<>?«»“”‘’]))"
                .toRegex()
        var lastIndex = 0
        urlPattern.findAll(text).forEach { matchResult ->
            val range = matchResult.range
            val url = matchResult.value
            // lastIndex is one past the previous match. Example: with matches at 4..12 and 20..30,
            // the code appends 0..3 plain, 4..12 linked, 13..19 plain, then the second link.
            val beforeUrl = text.substring(lastIndex, range.first)
            val matchedText = text.substring(range)
            if (beforeUrl.isNotEmpty()) {
                append(beforeUrl)
            }
            // The annotation value is the matched text itself, so a www-prefixed match is stored
            // without a scheme.
            pushStringAnnotation("URL", url)
            withStyle(
                style = SpanStyle(
                    color = ColorConstants.Url,
                    textDecoration = TextDecoration.Underline
                )
            ) {
                append(matchedText)
            }
            pop()
            lastIndex = range.last + 1
        }
        if (lastIndex < text.length) {
            val remainingText = text.substring(lastIndex)
            append(remainingText)
        }
    }


    /**
     * Runs synchronously on the caller's thread and publishes every step through loadingState.
     */
    fun start(str: String) {
        _loadingState.value = LoadingStateText.Loading
        listText.clear()
        // Parser.parse builds a full document, so body() exists even when the input is a fragment.
        val body = Parser.parse(str, "").body()

        // Drop empty leaf elements (images and line breaks excepted) and leaves whose text holds escaped tab or carriage-return sequences
        body.allElements.forEachIndexed { index, el ->
            if (el.children().isEmpty() && el.text().isEmpty() && el.tagName() != "img" && el.tagName() != "br") {
                // allElements lists parents before their children, so a parent emptied by these
                // removals has already been checked and stays.
                el.remove()
            }
            // "\\t" is a literal backslash followed by t, so real tab characters do not match.
            if (el.text().contains("\\t") || el.text().contains("\\r")) {
                if (el.children().isEmpty()) {
                    el.remove()
                }
            }
            // Progress carries the element's index in allElements, not a fraction.
            _loadingState.value = LoadingStateText.Progress(index)
        }
        printElementTree(body, 0)

        val scope = HtmlElementsScope(colorPalette = ColorPalette.Html)
        _loadingState.value = LoadingStateText.Loading
        // Only top-level body children are dispatched, so text sitting directly in body is not
        // added.
        body.children().forEach { el ->

            scope.Block(el, listText)

        }
        _loadingState.value = LoadingStateText.Success(listText)
    }

    /**
     * Reads the element's inline style attribute using the scope's palette.
     */
    private fun HtmlElementsScope.parseStyle(element: Element): Style =
        Style.fromCssStyle(element.attr("style"), colorPalette)


}
