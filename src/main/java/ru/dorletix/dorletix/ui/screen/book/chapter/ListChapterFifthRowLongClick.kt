/*
 * Fifth row's long-click object; invoke returns without any effect.
 */
package ru.dorletix.dorletix.ui.screen.book.chapter

internal object ListChapterFifthRowLongClick : () -> Unit {
    override fun invoke() {}
}
