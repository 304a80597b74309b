/*
 * Singleton Int callback whose invoke accepts any value and does nothing.
 */
package ru.dorletix.dorletix.ui.screen.book.chapter

internal object ChapterListItemAction : (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
