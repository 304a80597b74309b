/*
 * Int callback object whose invoke ignores its argument and returns without effect.
 */
package ru.dorletix.dorletix.ui.screen.book.chapter

internal object ChapterListBuyItemAction : (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
