/*
 * Fourth row's click object; invoke takes no arguments and does nothing.
 */
package ru.dorletix.dorletix.ui.screen.book.chapter

internal object ListChapterFourthRowClick : () -> Unit {
    override fun invoke() {}
}
