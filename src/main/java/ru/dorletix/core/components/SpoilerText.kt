package ru.dorletix.core.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import ru.dorletix.core.components.material.ClickableText

// Group 1 is the spoiler title, group 2 its hidden content, which may span several lines.
val spoilerRegex = """\[SPOILER=(.*?)](.*?)\[/SPOILER]""".toRegex(RegexOption.DOT_MATCHES_ALL)

@Composable
fun SpoilerText(
  textDefault: String,
  modifier: Modifier = Modifier
) {
  val text = textDefault.trimIndent().trim()
  val matches = spoilerRegex.findAll(text)
  val titles = matches.map { it.groups[1]?.value }.toList()
  // Open/closed flags are created once for each text and survive recomposition, so an expanded
  // spoiler stays open when the same text is rebuilt. All start closed.
  val states = remember(text) { titles.map { mutableStateOf(false) }.toMutableStateList() }
  // Where each spoiler's title and shown content stand in the built text
  val ranges = mutableListOf<IntRange>()
  val result = buildAnnotatedString {
    var index = 0
    matches.forEachIndexed { i, group ->
      if (i <= titles.lastIndex) {
        append(text.substring(index, group.range.first))
        val start = length
        withStyle(
          style = SpanStyle(
            color = MaterialTheme.colorScheme.primary
          )
        ) {
          append(titles[i])
        }
        if (states[i].value) {
          append("\n" + group.groups[2]?.value)
        }
        ranges += start until length
        // range.last is inclusive, so +1 resumes right after the closing tag. For a match over
        // 5..30, copying continues at 31.
        index = group.range.last + 1
      }
    }
    // Appends the text after the last spoiler, or the whole text when there are no spoilers.
    append(text.substring(index))
  }
  ClickableText(
    text = result,
    modifier = modifier.padding(bottom = 0.dp),
    style = MaterialTheme.typography.bodyLarge,
    overflow = TextOverflow.Ellipsis,
    onClick = { offset ->
      // Toggle the spoiler whose title or content contains the clicked offset.
      ranges.forEachIndexed { i, range ->
        if (offset in range) {
          // Changing the flag recomposes the text, showing or hiding the content.
          states[i].value = !states[i].value
          return@ClickableText
        }
      }
    }
  )
}
