/*
 * Lazy list item content that draws one ChapterListItem for the chapter captured at construction,
 * always unselected, with the fifth row's own click objects.
 */
package ru.dorletix.dorletix.ui.screen.book.chapter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.dorletix.data.db.book.ChapterEntity

internal class ListChapterFifthRow(private val chapter1: ChapterEntity) : @Composable ((LazyItemScope) -> Unit) {
    @Composable
    override fun invoke(p0: LazyItemScope) {
        // The LazyItemScope receiver goes unused, and selected is hard-coded to false, so this row
        // never shows a selected state.
        ChapterListItem(
            chapter = chapter1,
            selected = false,
            onClick = ListChapterFifthRowClick,
            onLongClick = ListChapterFifthRowLongClick,
        )
    }
}
