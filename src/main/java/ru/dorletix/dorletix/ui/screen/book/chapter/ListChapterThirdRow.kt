/*
 * Lazy list item content rendering ChapterListItem for its captured chapter, never selected, with
 * the third row's own click and long-click objects.
 */
package ru.dorletix.dorletix.ui.screen.book.chapter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.dorletix.data.db.book.ChapterEntity

internal class ListChapterThirdRow(private val chapter3: ChapterEntity) : @Composable ((LazyItemScope) -> Unit) {
    @Composable
    override fun invoke(p0: LazyItemScope) {
        ChapterListItem(
            chapter = chapter3,
            selected = false,
            onClick = ListChapterThirdRowClick,
            onLongClick = ListChapterThirdRowLongClick,
        )
    }
}
