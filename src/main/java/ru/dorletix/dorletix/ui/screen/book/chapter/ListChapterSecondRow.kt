/*
 * Lazy list item content drawing ChapterListItem for the captured chapter, always unselected,
 * wired to the second row's own click and long-click objects.
 */
package ru.dorletix.dorletix.ui.screen.book.chapter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.dorletix.data.db.book.ChapterEntity

internal class ListChapterSecondRow(private val chapter2: ChapterEntity) : @Composable ((LazyItemScope) -> Unit) {
    @Composable
    override fun invoke(p0: LazyItemScope) {
        ChapterListItem(
            chapter = chapter2,
            selected = false,
            onClick = ListChapterSecondRowClick,
            onLongClick = ListChapterSecondRowLongClick,
        )
    }
}
