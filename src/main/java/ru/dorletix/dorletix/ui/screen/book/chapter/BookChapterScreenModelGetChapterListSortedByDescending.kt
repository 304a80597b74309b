/*
 * Orders chapters descending by ord, comparing the second chapter's ord against the first's.
 */
package ru.dorletix.dorletix.ui.screen.book.chapter

import java.util.Comparator

import ru.dorletix.data.db.book.ChapterEntity

public class BookChapterScreenModelGetChapterListSortedByDescending : Comparator<ChapterEntity> {
    public override fun compare(o1: ChapterEntity, o2: ChapterEntity) =
        compareValues(o2.ord, o1.ord)
}
