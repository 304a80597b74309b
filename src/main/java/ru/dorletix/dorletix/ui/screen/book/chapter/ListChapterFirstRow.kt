/*
 * Renders one chapter as a lazy-list item by passing it to ChapterListItem with fixed click and
 * long-click handlers.
 */
package ru.dorletix.dorletix.ui.screen.book.chapter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.dorletix.data.db.book.ChapterEntity

internal class ListChapterFirstRow(private val chapter1: ChapterEntity) : @Composable ((LazyItemScope) -> Unit) {
    @Composable
    override fun invoke(p0: LazyItemScope) {
        // The row is never selected and keeps ChapterListItem's defaults, so it stays enabled and
        // is not marked as last read.
        ChapterListItem(
            chapter = chapter1,
            selected = false,
            onClick = ListChapterFirstRowClick,
            onLongClick = ListChapterFirstRowLongClick,
        )
    }
}
