/*
 * Lazy list item content showing ChapterListItem for the captured chapter, never selected, with
 * the fourth row's own click and long-click objects.
 */
package ru.dorletix.dorletix.ui.screen.book.chapter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.dorletix.data.db.book.ChapterEntity

internal class ListChapterFourthRow(private val chapter2: ChapterEntity) : @Composable ((LazyItemScope) -> Unit) {
    @Composable
    override fun invoke(p0: LazyItemScope) {
        // The chapter is fixed when the object is built, so showing another chapter takes a new
        // instance.
        ChapterListItem(
            chapter = chapter2,
            selected = false,
            onClick = ListChapterFourthRowClick,
            onLongClick = ListChapterFourthRowLongClick,
        )
    }
}
