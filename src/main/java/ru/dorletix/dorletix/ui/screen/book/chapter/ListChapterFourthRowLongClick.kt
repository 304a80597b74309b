/*
 * Fourth row's long-click object; invoke returns without any effect.
 */
package ru.dorletix.dorletix.ui.screen.book.chapter

internal object ListChapterFourthRowLongClick : () -> Unit {
    override fun invoke() {}
}
