/*
 * First row's long-click object; invoke returns immediately with no effect.
 */
package ru.dorletix.dorletix.ui.screen.book.chapter

internal object ListChapterFirstRowLongClick : () -> Unit {
    override fun invoke() {}
}
