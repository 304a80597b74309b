/*
 * Shows items[index] as a full-width TagsChip labelled by getName; tapping it hands that same item
 * to onClick through TagsListClick.
 */
package ru.dorletix.presentation.screen.book.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun LazyItemScope.TagsListItem(index: Int, items: List<Any?>, getName: (Any?) -> String, onClick: (Any?) -> Unit) {
    val item = items[index]
    TagsChip(text = getName(item), modifier = Modifier.fillMaxWidth(), onClick = TagsListClick(onClick, item))
}
