/*
 * Second row's click object; invoke takes no arguments and does nothing.
 */
package ru.dorletix.dorletix.ui.screen.book.chapter

internal object ListChapterSecondRowClick : () -> Unit {
    override fun invoke() {}
}
