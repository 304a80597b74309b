/*
 * Int callback object; invoke discards the passed value and performs no action.
 */
package ru.dorletix.dorletix.ui.screen.book.chapter

internal object ChapterListBuyReaderItemAction : (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
