/*
 * Fills a lazy list with exactly five items built from three chapters. The item calls run in
 * order, so rows appear as first, second, third, fourth, fifth. Each row object holds one chapter
 * and draws it unselected, and no keys are passed to item.
 */
package ru.dorletix.dorletix.ui.screen.book.chapter

import androidx.compose.foundation.lazy.LazyListScope
import ru.dorletix.data.db.book.ChapterEntity

internal class ListChapterLazyColumnContent(
    private val chapter1: ChapterEntity,
    private val chapter2: ChapterEntity,
    private val chapter3: ChapterEntity,
) : (LazyListScope) -> Unit {
    override fun invoke(p0: LazyListScope) {
        p0.item(
            content = ListChapterFirstRow(
                chapter1,
            ),
        )

        p0.item(
            content = ListChapterSecondRow(
                chapter2,
            ),
        )

        p0.item(
            content = ListChapterThirdRow(
                chapter3,
            ),
        )

        // From here the chapters repeat in reverse: the fourth row reuses chapter2 and the fifth
        // reuses chapter1.
        p0.item(
            content = ListChapterFourthRow(
                chapter2,
            ),
        )

        p0.item(
            content = ListChapterFifthRow(
                chapter1,
            ),
        )
    }
}
