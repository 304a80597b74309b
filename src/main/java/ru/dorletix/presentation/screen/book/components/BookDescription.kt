/*
 * Lays out a book's description block: a blank description gives a placeholder text, otherwise the
 * HTML goes to the web view, capped in height until expanded. Genres, fandoms and tags are merged
 * into one untyped list, and one click handler maps each element back to its kind and id. A single
 * remembered expanded flag, toggled only by the arrow button, drives the height cap, the choice
 * between wrapping and scrolling chips, and the arrow's direction.
 */
package ru.dorletix.presentation.screen.book.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ExpandLess
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dorletix.core.util.padding
import ru.dorletix.data.db.book.BookEntity
import ru.dorletix.data.db.book.Fandom
import ru.dorletix.data.db.book.Genre
import ru.dorletix.data.db.book.Tag
import ru.dorletix.dorletix.ui.screen.book.BookScreenModel
import ru.dorletix.presentation.components.DescriptionWebView
import ru.dorletix.presentation.components.webview.WebViewHolder

/**
 * heightIn only sets a maximum, so a short description keeps its own height in both states.
 */
private val CollapsedDescriptionHeight = 120.dp

/**
 * The book's description in the web view (or "no description"), then its genres, fandoms and tags
 * as chips: one scrolling row while collapsed, all of them wrapped while expanded; expanded, the
 * description is shown whole. A chip opens the search for that genre, fandom or tag.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BookDescription(
    bookEntity: BookEntity,
    onClickSlide: (BookScreenModel.OpenTagSearch) -> Unit,
    holder: WebViewHolder?,
    modifier: Modifier = Modifier,
) {
    // Plain remember without keys keeps the flag while this composable stays in the composition,
    // even if a different bookEntity is passed in.
    var expanded by remember(calculation = BookDescriptionExpandedState)
    // Rebuilt only when bookEntity changes; chips appear as genres, then fandoms, then tags, and
    // the Any? element type means kinds are told apart later with is-checks.
    val tags: List<Any?> = remember(bookEntity) { bookEntity.genres + bookEntity.fandoms + bookEntity.tags }
    // An element of any other type matches no branch, so its click does nothing.
    val onClickTag: (Any?) -> Unit = { tag ->
        when (tag) {
            is Genre -> onClickSlide(BookScreenModel.OpenTagSearch.GenrePage(tag.id))
            is Fandom -> onClickSlide(BookScreenModel.OpenTagSearch.FandomPage(tag.id))
            is Tag -> onClickSlide(BookScreenModel.OpenTagSearch.TagPage(tag.id))
        }
    }

    Column(modifier = modifier.fillMaxWidth()) {
        // isBlank also treats whitespace-only text as empty, so " \n" shows the placeholder
        // instead of an empty web view.
        if (bookEntity.description.isBlank()) {
            Box(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                NoDescriptionText()
            }
        } else {
            // Only the height cap toggles through then; the padding is the same in both states.
            DescriptionWebView(
                description = bookEntity.description,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .then(if (expanded) Modifier else Modifier.heightIn(max = CollapsedDescriptionHeight)),
                webViewHolder = holder,
            )
        }
        // With no chips, neither row is emitted and the arrow sits right under the description.
        if (tags.isNotEmpty()) {
            if (expanded) {
                FlowRow(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(MaterialTheme.padding.tiny),
                    verticalArrangement = Arrangement.spacedBy(MaterialTheme.padding.tiny),
                ) {
                    tags.forEach { tag ->
                        TagsChip(text = tagName(tag), onClick = TagsListClick(onClickTag, tag))
                    }
                }
            } else {
                // contentPadding rather than modifier padding lets chips scroll out to the row's
                // edges.
                LazyRow(
                    modifier = Modifier.padding(vertical = 8.dp),
                    contentPadding = PaddingValues(horizontal = MaterialTheme.padding.medium),
                    horizontalArrangement = Arrangement.spacedBy(MaterialTheme.padding.tiny),
                ) {
                    // Keys from tagKey keep a genre and a tag with the same id as distinct items.
                    items(
                        count = tags.size,
                        key = TagsListKeys(::tagKey, tags),
                        contentType = TagsListContentTypes(TagsListNullContentType, tags),
                    ) { index ->
                        TagsListItem(index, tags, ::tagName, onClickTag)
                    }
                }
            }
        }
        IconButton(
            onClick = { expanded = !expanded },
            modifier = Modifier.align(Alignment.CenterHorizontally),
        ) {
            Icon(
                imageVector = if (expanded) Icons.Outlined.ExpandLess else Icons.Outlined.ExpandMore,
                contentDescription = null,
            )
        }
    }
}

/**
 * An element that is no Genre, Fandom or Tag gets an empty label.
 */
private fun tagName(tag: Any?): String = when (tag) {
    is Genre -> BookDescriptionTagTitle(tag)
    is Fandom -> tag.title
    is Tag -> tag.name
    else -> ""
}

/**
 * Genres, fandoms and tags may share ids, so the kind is part of the key.
 */
private fun tagKey(tag: Any?): Any = when (tag) {
    is Genre -> "genre_${tag.id}"
    is Fandom -> "fandom_${tag.id}"
    is Tag -> "tag_${tag.id}"
    else -> tag.toString()
}
