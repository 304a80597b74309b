/*
 * Closed set of content kinds: styled text, an image given by URL, or a table holding jsoup body
 * rows, a column count and an item list.
 */
package ru.dorletix.core.components.htmltext

import androidx.compose.ui.text.AnnotatedString
import org.jsoup.select.Elements

sealed class ClearText {
  data class Text(val text: AnnotatedString) : ClearText()
  data class Image(val url: String) : ClearText()
  data class Table(
    val tbody: Elements,
    val columnCount: Int,
    val list: List<TableListItem>
  ) : ClearText()
}
