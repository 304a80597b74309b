/*
 * Orders chapters ascending by ord, the same ordering as
 * BookChapterScreenModelGetChapterListSortedBy.
 */
package ru.dorletix.dorletix.ui.screen.book.chapter

import java.util.Comparator

import ru.dorletix.data.db.book.ChapterEntity

public class BookChapterScreenModelSetSortSortedBy : Comparator<ChapterEntity> {
    public override fun compare(o1: ChapterEntity, o2: ChapterEntity) =
        compareValues(o1.ord, o2.ord)
}
