/*
 * Orders chapters descending by ord by swapping the arguments; equal ord values compare as equal.
 */
package ru.dorletix.dorletix.ui.screen.book.chapter

import java.util.Comparator

import ru.dorletix.data.db.book.ChapterEntity

public class BookChapterScreenModelSetSortSortedByDescending : Comparator<ChapterEntity> {
    public override fun compare(o1: ChapterEntity, o2: ChapterEntity) =
        compareValues(o2.ord, o1.ord)
}
