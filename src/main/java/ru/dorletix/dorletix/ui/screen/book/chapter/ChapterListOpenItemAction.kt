/*
 * Int callback object; invoke returns immediately, ignoring the given value.
 */
package ru.dorletix.dorletix.ui.screen.book.chapter

internal object ChapterListOpenItemAction : (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
